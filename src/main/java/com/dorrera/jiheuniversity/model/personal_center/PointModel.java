/*
 * A read-only entry with title, type, money amount and creation time, all strings, so the amount
 * is text rather than a number.
 */
package com.dorrera.jiheuniversity.model.personal_center;

public class PointModel {
    private String title;
    private String type;
    private String money;
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getCreated_at() {
        return created_at;
    }
}
