/*
 * Two read-only strings, a type and a nickname, with no setters.
 */
package com.dorrera.jiheuniversity.model.personal_center;

public class HttpOauth {
    private String type;
    private String nickname;

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }
}
