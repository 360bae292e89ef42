/*
 * A Serializable user entry with customer id, nickname and avatar. All three are strings with
 * public getters and setters, and the default constructor lets it be built field by field.
 */
package com.dorrera.jiheuniversity.ui.comment;

import java.io.Serializable;

public class HttpAllLike implements Serializable {
    private String customer_id;
    private String nickname;
    private String avatar;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
