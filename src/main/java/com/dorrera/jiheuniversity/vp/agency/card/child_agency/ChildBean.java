/*
 * Holds one sub-agent row from the list request, and also serves as a letter header row when
 * itemType is 1. The presenter writes pinyin, letter and itemType, while status drives the
 * helpers: "0" means enabled and "1" means stopped. It implements MultiItemEntity, so a multi-type
 * adapter picks the row layout from getItemType, and Serializable, so it can be put into a Bundle.
 */
package com.dorrera.jiheuniversity.vp.agency.card.child_agency;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ChildBean implements MultiItemEntity, Serializable {

    private String agent_id;
    private String avatar;
    private String nickname;
    /**
     * Section letter; the presenter sets it on header rows, and getCurrentLetterPosition compares
     * it.
     */
    private String letter;

    private String mobile;
    /**
     * Filled on the client from the nickname before sorting; both sorting and section grouping
     * read it.
     */
    private String pinyin;
    private String role_name;
    /**
     * Status code kept as a string: "0" enabled, "1" stopped.
     */
    private String status;
    private String shared_money;

    private String last_change_time;

    private String last_view_time;
    private String customer_id;

    private String account_sum;
    private String expand_count;
    /**
     * Stays 0 for data rows; the presenter sets 1 on the header rows it inserts.
     */
    private int itemType;


    public String getLast_change_time() {
        return last_change_time;
    }

    public void setLast_change_time(String last_change_time) {
        this.last_change_time = last_change_time;
    }

    public String getLast_view_time() {
        return last_view_time;
    }

    public void setLast_view_time(String last_view_time) {
        this.last_view_time = last_view_time;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getAccount_sum() {
        return account_sum;
    }

    public void setAccount_sum(String account_sum) {
        this.account_sum = account_sum;
    }

    public String getExpand_count() {
        return expand_count;
    }

    public void setExpand_count(String expand_count) {
        this.expand_count = expand_count;
    }

    /**
     * Maps status to a display label: "0" gives the enabled label and "1" the stopped label, while
     * any other or empty value gives an empty string.
     */
    public String getStatusName() {
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "0":
                    return "启用中";
                case "1":
                    return "已停用";
                default:
                    return "";
            }
        }
        return "";
    }

    /**
     * True only for status "0", so null or any other value gives false. The presenter reads this
     * to choose which status to send.
     */
    public boolean getIsEnable() {
        return TextUtils.equals("0", status);
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    /**
     * True only for "1", so an unknown status counts as neither enabled nor stopped.
     */
    public boolean isStop() {
        if (TextUtils.equals(status, "1"))
            return true;
        return false;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ChildBean() {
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
     * Sets only the letter; itemType stays 0, so the bean is not a header until setItemType(1) is
     * called.
     */
    public ChildBean(String letter) {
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
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setShared_money(String shared_money) {
        this.shared_money = shared_money;
    }

    public String getShared_money() {
        return shared_money;
    }

    /**
     * 判断是否是启用 是的话展示收益明细
     */
    public boolean isShowIncomeInfo() {
        // Uses the same test as getIsEnable, so income details appear only for enabled agents.
        return TextUtils.equals("0", status);
    }

    @Override
    public String toString() {
        // Leaves out the last-change, last-view, customer, account-sum and expand-count fields.
        return "ChildBean{" +
                "agent_id='" + agent_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", letter='" + letter + '\'' +
                ", mobile='" + mobile + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", role_name='" + role_name + '\'' +
                ", status='" + status + '\'' +
                ", shared_money='" + shared_money + '\'' +
                ", itemType=" + itemType +
                '}';
    }
}
