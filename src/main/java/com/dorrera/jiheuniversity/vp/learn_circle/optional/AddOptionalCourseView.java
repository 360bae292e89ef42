/*
 * Callbacks the presenter uses to hand search results, a college's courses, and the default
 * college back to the screen.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.optional;

import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchResult;
import com.raltevia.common.base.BaseView;

import java.util.List;

public interface AddOptionalCourseView extends BaseView<Object> {
    void setSearchDetail(HttpSearchResult data);
    void showCollegeCourses(List<HttpCourseDetail> list);
    void showDefaultCollege(CollegeData data);
}
