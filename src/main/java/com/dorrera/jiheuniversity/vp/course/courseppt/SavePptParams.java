package com.dorrera.jiheuniversity.vp.course.courseppt;

public class SavePptParams {
    private String url;
    private String name;
    private String size;
    private int sort;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
