// Stand-in for the Tencent IM UI kit's custom message sender (com.tencent.qcloud.uikit.custom), a Gson bean.
package com.tencent.qcloud.uikit.custom;

public class ImUser {
    public String user_id;
    private String nickname;
    private String avatar;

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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
