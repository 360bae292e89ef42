/*
 * A typed value: two read-only strings, type and value.
 */
package com.dorrera.jiheuniversity.model.study_circle;

public class HttpContent {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
