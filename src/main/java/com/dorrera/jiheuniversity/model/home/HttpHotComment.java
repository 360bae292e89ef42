package com.dorrera.jiheuniversity.model.home;

import com.dorrera.jiheuniversity.model.course.HttpCourseComment;

import java.util.List;

/**
 * Holds two comment lists, hot and recommends, each null until set.
 */
public class HttpHotComment {
    private List<HttpCourseComment> hot;//热门
    private List<HttpCourseComment> recommends;//推荐

    public List<HttpCourseComment> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<HttpCourseComment> recommends) {
        this.recommends = recommends;
    }

    /**
     * The field hot is exposed as getHots and setHots, so the accessor name does not match the
     * field.
     */
    public List<HttpCourseComment> getHots() {
        return hot;
    }

    public void setHots(List<HttpCourseComment> hots) {
        this.hot = hots;
    }
}
