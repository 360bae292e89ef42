/*
 * Screen contract through which LiveCourseDetailPresenter delivers a loaded course's detail, never
 * null, via setCourseData.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.mvp.NullModel;

public interface LiveCourseDetailView extends BaseView<NullModel> {
    void setCourseData(LiveCourseDetail data);
}
