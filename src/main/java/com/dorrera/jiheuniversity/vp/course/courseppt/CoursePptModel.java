/*
 * A PPT file's url, name and size as strings, read only through getters.
 */
package com.dorrera.jiheuniversity.vp.course.courseppt;

public class CoursePptModel {
    private String url;
    private String name;
    private String size;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }
}
