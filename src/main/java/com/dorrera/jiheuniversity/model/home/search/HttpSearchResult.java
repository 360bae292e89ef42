package com.dorrera.jiheuniversity.model.home.search;

import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;

import java.util.List;

public class HttpSearchResult {
    private Result course;
    private Result section;

    public Result getCourse() {
        return course;
    }

    public Result getSection() {
        return section;
    }

    public static class Result {
        private String total;
        private List<HttpSearchCourseDetail> data;

        public String getTotal() {
            return total;
        }

        /** Search screens read the courses with their tags, the circle's course picker as plain courses. */
        @SuppressWarnings("unchecked")
        public <T extends HttpCourseDetail> List<T> getData() {
            return (List<T>) data;
        }
    }
}
