/*
 * Callbacks the catalog presenter uses to push section totals, footer detail, the default section
 * and the video-change result to the screen.
 */
package com.dorrera.jiheuniversity.vp.course.detail.catalog;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface CourseCatalogView extends WxListQuickView<HttpCourseDetail>{
    /**
     * total is the section count; duration is the sum of section durations.
     */
    void setDuration(int total, int duration);
    void setFootViews(HttpCourseDetail courseDetail);

    void setDefaultCourse(HttpCourseDetail detail, boolean isUpdate);

    void setSectionTotal(List<HttpCourseDetail> list);

    void setIsUpdate(HttpCourseDetail detail, boolean isUpdate, int position);
}
