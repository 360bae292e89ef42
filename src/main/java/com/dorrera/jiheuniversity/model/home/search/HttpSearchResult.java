package com.dorrera.jiheuniversity.model.home.search;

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

        public List<HttpSearchCourseDetail> getData() {
            return data;
        }
    }
}
