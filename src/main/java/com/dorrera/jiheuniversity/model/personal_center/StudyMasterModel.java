/*
 * A read-only member record of nickname, avatar, mobile and creation time, all strings with
 * getters only and no way to set them here.
 */
package com.dorrera.jiheuniversity.model.personal_center;

public class StudyMasterModel {
    private String nickname;
    private String avatar;
    private String mobile;
    private String created_at;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreated_at() {
        return created_at;
    }
}
