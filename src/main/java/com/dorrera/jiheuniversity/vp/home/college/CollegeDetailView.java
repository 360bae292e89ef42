/*
 * Callbacks the college screen implements for CollegeDetailPresenter's results, in addition to the
 * paged HttpCourseDetail list inherited from WxListQuickView.
 */
package com.dorrera.jiheuniversity.vp.home.college;

import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface CollegeDetailView extends WxListQuickView<HttpCourseDetail> {
    void setCollegeDate(HttpColleges mCollegesInfo);
    void setIndexActivity(HttpActivity data);
    void setVip(HttpCourseDetail model);
    /**
     * Receives the course-page total before each list update.
     */
    void setTotal(int total);
}
