package com.dorrera.jiheuniversity.model.home.search;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;

import java.util.List;

/** A course as search answers it: the course fields plus its tags. */
public class HttpSearchCourseDetail extends HttpCourseDetail {
    private List<TagBean> tag_list;

    public List<TagBean> getTag_list() {
        return tag_list;
    }

    public static class TagBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
