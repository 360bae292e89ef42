/*
 * Holds a user's avatar, nickname and status fields, and turns the status code into a role label
 * for display.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.User;

public class AgencyUserModel {


    private String avatar;//（string）头像地址

    private String nickname;//（string）昵称

    private String status;//（string）用户状态

    private String status_at;


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_at() {
        return status_at;
    }

    public void setStatus_at(String status_at) {
        this.status_at = status_at;
    }

    /**
     * Status codes "0" to "3" and "11" to "13" map to fixed Chinese labels. Code "10" instead
     * takes the role name of Config's current customer, or "" when there is none. Null, empty or
     * any other code gives "". For example, "12" returns 院长 and "4" returns "". Matching is on
     * exact strings, so "01" or " 1" fall through to "".
     */
    public String getRoleString() {
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "0":
                    return "游客";
                case "1":
                    return "学员";
                case "2":
                    return "代言人";
                case "3":
                    return "学习委员";
                case "10": {
                    User customer = Config.getCurrCustomer();
                    return customer == null ? "" : customer.getRole_name();
                }
                case "11":
                    return "主任";
                case "12":
                    return "院长";
                case "13":
                    return "校长";
            }
        }
        return "";
    }
}
