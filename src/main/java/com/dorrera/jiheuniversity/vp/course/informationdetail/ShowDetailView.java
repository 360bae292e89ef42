/*
 * Contract the presenter drives after each course datum load: the can-upload flag goes to
 * setCanEdit, then the whole datum to setDataList.
 */
package com.dorrera.jiheuniversity.vp.course.informationdetail;

import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ShowDetailView extends WxListQuickView<HttpCourseDatum>{
    void setCanEdit(boolean canEdit);
    
    void setDataList(HttpCourseDatum datum);
}
