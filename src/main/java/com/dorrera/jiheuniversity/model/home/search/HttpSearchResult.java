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
        private List<HttpCourseDetail> data;

        public String getTotal() {
            return total;
        }

        public List<HttpCourseDetail> getData() {
            return data;
        }
    }
}
