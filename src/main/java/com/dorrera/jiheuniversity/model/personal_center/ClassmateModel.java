/*
 * Holds one classmate entry: join times, profile data, an amount and an action text. It derives a
 * display label and a color from college_type. The color helper needs a Context to resolve color
 * resources.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.raltevia.common.base.Pub;

public class ClassmateModel {

    //：用户添加的时间
    private String created_at;

    // 用户成为学员的时间
    private String status_at;
    //昵称
    private String nickname;
    //头像
    private String avatar;
    //手机号码
    private String mobile;
    //：学员类型，1：大学，2：商学院
    private String college_type;

    /**
     * money and action_type_txt are plain strings passed through as received; nothing here parses
     * them.
     */
    private String money;
    private String action_type_txt;

    public String getStatus_at() {
        return status_at;
    }

    public void setStatus_at(String status_at) {
        this.status_at = status_at;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAction_type_txt() {
        return action_type_txt;
    }

    public void setAction_type_txt(String action_type_txt) {
        this.action_type_txt = action_type_txt;
    }

    /**
     * The label comes from BusinessTool.getCardTypeString, the same helper the card models use for
     * their type codes.
     */
    public String getCollageTypeString() {
        return BusinessTool.getCardTypeString(college_type);
    }

    /**
     * Type 1 resolves R.color.blue1 and type 2 resolves R.color.yellow1 through ContextCompat.
     * Input that Pub.isStringEmpty treats as empty, or any other value, returns 0. As an ARGB
     * color int, 0 is fully transparent, so applying it directly gives an invisible color.
     */
    public int getCollageTypeColor(Context context) {
        if (!Pub.isStringEmpty(college_type)) {
            int k = Pub.GetInt(college_type);
            if (k == 1) {
                return ContextCompat.getColor(context, R.color.blue1);
            } else if (k == 2) {
                return ContextCompat.getColor(context, R.color.yellow1);
            }
        }
        return 0;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCollege_type() {
        return college_type;
    }

    public void setCollege_type(String college_type) {
        this.college_type = college_type;
    }

    /**
     * Includes every field, mobile among them, so the output carries the phone number wherever it
     * is printed.
     */
    @Override
    public String toString() {
        return "ClassmateModel{" +
                "created_at='" + created_at + '\'' +
                ", status_at='" + status_at + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                ", college_type='" + college_type + '\'' +
                ", money='" + money + '\'' +
                ", action_type_txt='" + action_type_txt + '\'' +
                '}';
    }
}
