/*
 * Holds one invitation to a sub-agent, with helpers that turn invite_status into a label, a color,
 * and flags that decide which actions and details to show. The codes these helpers read are -1
 * refused, 0 inviting, 1 not accepted, 2 enabled and 3 stopped. The label and color helpers parse
 * the status into an int through Pub.GetInt, while the flag helpers compare the raw string
 * exactly. Like ChildBean, it carries pinyin, letter and itemType for a sectioned multi-type list.
 */
package com.dorrera.jiheuniversity.vp.agency.card.child_agency;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrera.jiheuniversity.R;
import com.raltevia.common.base.Pub;

import java.io.Serializable;

public class InviteChileBean implements MultiItemEntity, Serializable {

    private String agent_id;

    private String avatar;
    private String nickname;
    private String letter;

    private String mobile;
    private String pinyin;
    /**
     * Status code kept as a string, holding one of the codes listed above.
     */
    private String invite_status;
    private String created_at;
    private String customer_id;
    private String shared_money;
    private String role_name;
    private int itemType;

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getShared_money() {
        return shared_money;
    }

    public void setShared_money(String shared_money) {
        this.shared_money = shared_money;
    }

    /**
     * Resolves a color resource for the status: -1 and 3 both give red1, 0 gives blue1, 1 gives
     * gray3 and 2 gives yellow1. An empty or unmatched status returns 0, which as an ARGB color is
     * fully transparent.
     */
    public int getStatusStringColor(Context context) {
        if (!TextUtils.isEmpty(invite_status)) {
            int status = Pub.GetInt(invite_status);
            switch (status) {
                case -1:
                    return ContextCompat.getColor(context, R.color.red1);
                case 0:
                    return ContextCompat.getColor(context, R.color.blue1);
                case 1:
                    return ContextCompat.getColor(context, R.color.gray3);
                case 2:
                    return ContextCompat.getColor(context, R.color.yellow1);
                case 3:
                    return ContextCompat.getColor(context, R.color.red1);
            }
        }
        return 0;
    }


    /**
     * 是否是启动中
     */
    public boolean getIsEnable() {
        // Compares the raw string, so only exactly "2" counts.
        return TextUtils.equals(invite_status, "2");
    }


    /**
     * 是否是停用
     */
    public boolean getIsStop() {
        // Only exactly "3" counts as stopped.
        return TextUtils.equals(invite_status, "3");
    }

    /**
     * 是否是 未接受或则已拒绝
     */
    public boolean getIsReInvite() {
        // Covers not accepted or refused; unlike isShowReInvite, this leaves out "0".
        return TextUtils.equals(invite_status, "1") || TextUtils.equals(invite_status, "-1");
    }


    /**
     * 是否是 0 邀请中
     */
    public boolean getInviting() {
        return TextUtils.equals(invite_status, "0");
    }

    /**
     * Gives one label per code, and an empty string for an empty status or a code outside -1 to 3.
     */
    public String getStatusString() {
        if (!TextUtils.isEmpty(invite_status)) {
            int status = Pub.GetInt(invite_status);
            switch (status) {
                case -1:
                    return "已拒绝";
                case 0:
                    return "邀请中";
                case 1:
                    return "未接受";
                case 2:
                    return "启用中";
                case 3:
                    return "已停用";
                default:
                    return "";
            }
        }
        return "";
    }

    /**
     * 是否展示 重新邀请
     *
     * @return -1、1、0 显示
     */
    public boolean isShowReInvite() {
        // True for -1, 1 and 0, which is every listed code except enabled (2) and stopped (3).
        return TextUtils.equals(invite_status, "-1") || TextUtils.equals(invite_status, "1") || TextUtils.equals(invite_status, "0");
    }

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getInvite_status() {
        return invite_status;
    }

    public void setInvite_status(String invite_status) {
        this.invite_status = invite_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * Invitation id, printed first by toString; toString leaves agent_id out.
     */
    private String invite_id;


    public InviteChileBean() {
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

    /**
     * Sets only the letter; itemType stays 0.
     */
    public InviteChileBean(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public int getItemType() {
        // A multi-type adapter reads this to choose the row layout; it defaults to 0.
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        return "InviteChileBean{" +
                "invite_id='" + invite_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", letter='" + letter + '\'' +
                ", mobile='" + mobile + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", invite_status='" + invite_status + '\'' +
                ", created_at='" + created_at + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", shared_money='" + shared_money + '\'' +
                ", role_name='" + role_name + '\'' +
                ", itemType=" + itemType +
                '}';
    }

    public boolean isShowIncomeInfo() {
        // Income details are shown for enabled (2) and stopped (3) invitations, the same pair
        // getIsEnable and getIsStop test one at a time.
        return TextUtils.equals("2", invite_status) || TextUtils.equals("3", invite_status);
    }
}
