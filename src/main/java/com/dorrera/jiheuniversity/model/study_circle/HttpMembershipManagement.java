/*
 * A read-only member row: customer id, nickname, avatar, an is_owner flag kept as a string, and
 * creation and expiry times. Every field is a string with a getter only.
 */
package com.dorrera.jiheuniversity.model.study_circle;

public class HttpMembershipManagement {
    private String customer_id;
    private String nickname;
    private String avatar;
    private String is_owner;
    private String created_at;
    private String expired_time;

    public String getCustomer_id() {
        return customer_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getExpired_time() {
        return expired_time;
    }
}
