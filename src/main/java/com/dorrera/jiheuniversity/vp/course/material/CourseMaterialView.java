package com.dorrera.jiheuniversity.vp.course.material;

import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.raltevia.common.base.BaseView;

public interface CourseMaterialView extends BaseView<HttpCourseDatum> {
    /**
     * model may be null, so implementations must tolerate it.
     */
    void setCourseNum(HttpCourseMaterial model);
}
