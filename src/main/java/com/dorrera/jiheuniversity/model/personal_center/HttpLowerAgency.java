/*
 * Holds one person-row entry as plain strings: an id, avatar, nickname, mobile, status, name,
 * pinyin, a creation time, earnings, counts and change and view times. It implements
 * MultiItemEntity, so a multi-type list adapter can read getItemType to pick a row layout. The
 * one-argument constructor fills only letter, so an instance can also carry just an index letter
 * with every other field null. Serializable lets instances go through Java serialization, for
 * example inside a Bundle.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HttpLowerAgency implements MultiItemEntity, Serializable{
    /**
     * Index letter used for grouping; it is the only field the one-argument constructor sets.
     */
    private String letter;//字母
    /**
     * Row type handed to the adapter; it stays 0 until setItemType is called, and nothing here
     * derives it from the other fields.
     */
    private int itemType;
    private String customer_id;
    private String avatar;
    private String nickname;
    private String mobile;
    private String status;
    private String name;
    /**
     * Kept exactly as received; no code here computes it from name or letter.
     */
    private String pinyin;
    private String created_at;
    /**
     * Money and counts are held as strings, so callers must parse them and handle null or
     * non-numeric text themselves.
     */
    private String account_sum;//已赚
    private String expand_count;//扩展人数
    private String last_change_time;//最后变动时间
    private String last_view_time;//最后查看时间
    /**
     * Another value kept as a string; only its getter and toString read it.
     */
    private String zr_count;

    public String getZr_count() {
        return zr_count;
    }

    public void setZr_count(String zr_count) {
        this.zr_count = zr_count;
    }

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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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
     * Leaves every field null and itemType 0, so an instance can be built and then filled through
     * setters.
     */
    public HttpLowerAgency() {
    }

    /**
     * Only letter is set; itemType stays 0 unless setItemType is called afterwards.
     */
    public HttpLowerAgency(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Not part of MultiItemEntity; callers must call it for getItemType to return anything but 0.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The adapter uses this value to choose the row layout, so it has to match a type the adapter
     * registered.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Lists every field in declaration order with values in quotes; a null field prints as 'null',
     * the same as the text null.
     */
    @Override
    public String toString() {
        return "HttpLowerAgency{" +
                "letter='" + letter + '\'' +
                ", itemType=" + itemType +
                ", customer_id='" + customer_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", status='" + status + '\'' +
                ", name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", created_at='" + created_at + '\'' +
                ", account_sum='" + account_sum + '\'' +
                ", expand_count='" + expand_count + '\'' +
                ", last_change_time='" + last_change_time + '\'' +
                ", last_view_time='" + last_view_time + '\'' +
                ", zr_count='" + zr_count + '\'' +
                '}';
    }
}
