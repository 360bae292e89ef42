/*
 * Wraps one online value as a string, with no parsing or default.
 */
package com.dorrera.jiheuniversity.model.course;

public class HttpLiveOnLine {
    private String online;

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
