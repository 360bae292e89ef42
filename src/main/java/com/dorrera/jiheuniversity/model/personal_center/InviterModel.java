/*
 * A read-only profile entry of customer id, nickname, avatar and creation time, all strings. With
 * no setters, a fresh instance returns null from every getter.
 */
package com.dorrera.jiheuniversity.model.personal_center;

public class InviterModel {
    private String customer_id;
    private String nickname;
    private String avatar;
    private String created_at;

    public String getCustomer_id() {
        return customer_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreated_at() {
        return created_at;
    }
}
