/*
 * Serializable record of an account holding profile fields, token data, location and a role
 * status. status is stored as a string and read as an int through Pub.GetInt to choose the role
 * label and answer the role checks. Avatar, mobile and role name can be changed on the object
 * through setters.
 */
package com.dorrera.jiheuniversity.model;

import com.raltevia.common.base.Pub;

import java.io.Serializable;

public class User implements Serializable {
    private String customer_id;
    private String nickname;
    private String avatar;
    private String mobile;
    private String status;
    private String status_st;
    private String role_name;
    private String fullname;
    private String token;
    private TokenInfo token_info;
    private String emba_student_id;
    private String emba_pop;
    private String is_pop;
    private HttpLocation location;
    private String is_bind_wechat;

    public String getCustomer_id() {
        return customer_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_st() {
        return status_st;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getFullname() {
        return fullname;
    }

    public String getToken() {
        return token;
    }

    public TokenInfo getToken_info() {
        return token_info;
    }

    public String getEmba_student_id() {
        return emba_student_id;
    }

    public String getEmba_pop() {
        return emba_pop;
    }

    public String getIs_pop() {
        return is_pop;
    }

    public HttpLocation getLocation() {
        return location;
    }

    public String getIs_bind_wechat() {
        return is_bind_wechat;
    }

    public String getAccountStatus() {
        // Any status that cannot be read as an int becomes -1 and falls to the default, which
        // gives an empty string.
        switch (Pub.GetInt(status, -1)) {
            case 0:
                return "游客";
            case 1:
                return "学员";
            case 2:
                return "代言人";
            case 3:
                return "学习委员";
            case 10:
                // For status 10 the label is the server's role_name rather than a fixed text.
                // Statuses 0 to 3 and 11 to 13 have fixed Chinese labels, and all other values
                // give "".
                return role_name;
            case 11:
                return "主任";
            case 12:
                return "院长";
            case 13:
                return "校长";
            default:
                return "";
        }
    }

    public String getChildAgencyName() {
        return role_name;
    }

    public boolean isSpokeMan() {
        // Every status of 2 or more counts, so 3 and 10 to 13 also return true.
        return Pub.GetInt(status) >= 2;
    }

    public boolean isAgencyMan() {
        int s = Pub.GetInt(status);
        // Only 11, 12 and 13, the statuses with fixed agency labels, count. 10 is left out even
        // though it is higher than 3.
        return s >= 11 && s <= 13;
    }

    public boolean isStudyMaster() {
        // Only status 3 counts.
        return Pub.GetInt(status) == 3;
    }

    public boolean isAgencyOrStudyMaster() {
        return isAgencyMan() || isStudyMaster();
    }

    /**
     * Nested holder inside token_info whose only value is is_first_login, kept as a string.
     */
    public static class TokenInfo implements Serializable {
        private String is_first_login;

        public String getIs_first_login() {
            return is_first_login;
        }
    }
}
