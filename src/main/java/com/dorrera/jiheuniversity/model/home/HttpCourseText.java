package com.dorrera.jiheuniversity.model.home;

/**
 * Wraps a single text string that has a getter but no setter.
 */
public class HttpCourseText {
    private String text;

    public String getText() {
        return text;
    }
}
