package com.dorrera.jiheuniversity.model.home;

import java.io.Serializable;

/**
 * One block of a course description: type "p" holds text in value, type "img" an image URL.
 */
public class HttpDescription implements Serializable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
