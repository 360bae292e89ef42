/*
 * Holds one detail record as a flat set of fields (ids, names, title, image, status, counters,
 * price, expiry and timestamps), nearly all kept as text. Only expired_type and audit_count are
 * ints, so they read as 0 when never set, while every other field reads as null. It implements
 * Serializable and has no logic beyond accessors and a toString that lists the fields.
 */
package com.dorrera.jiheuniversity.model.study;

import java.io.Serializable;

public class LearnCircleDetail implements Serializable {

    private String image;
    private String name;
    private String id;
    private String sort;
    private String type;
    private String learn_id;
    private String class_id;
    private String customer_id;
    private String title;
    private String status;
    private String customer_num;
    private String info;
    /**
     * count1 and count2 are kept as strings and nothing here parses them, so a caller doing
     * arithmetic must convert them and handle null or non-numeric text.
     */
    private String count1;
    private String count2;
    private String top_at;
    /**
     * A flag kept as text; no method here interprets its value, so callers compare the string
     * themselves.
     */
    private String is_free;
    /**
     * Stored as int, unlike the surrounding string fields, so an unset expiry type is 0, not null.
     */
    private int expired_type;
    private String expired_time;
    /**
     * Price is kept as a string and never parsed here, so its format is whatever the setter was
     * given.
     */
    private String price;
    private String created_at;
    /**
     * A second expiry string kept beside expired_time, with its own accessors; toString leaves it
     * out.
     */
    private String expired_timeLocal;
    /**
     * An int count that stays 0 until set.
     */
    private int audit_count;
    private String pName;
    private String className;
    /**
     * pid and class_id, and pName and className, are independent fields; nothing here keeps an id
     * consistent with its name.
     */
    private String pid;

    public String getExpired_timeLocal() {
        return expired_timeLocal;
    }

    public void setExpired_timeLocal(String expired_timeLocal) {
        this.expired_timeLocal = expired_timeLocal;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * The accessor names keep the field's lowercase p as it stands, giving getpName and setpName.
     */
    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public int getAudit_count() {
        return audit_count;
    }

    public void setAudit_count(int audit_count) {
        this.audit_count = audit_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public int getExpired_type() {
        return expired_type;
    }

    public void setExpired_type(int expired_type) {
        this.expired_type = expired_type;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTop_at() {
        return top_at;
    }

    public void setTop_at(String top_at) {
        this.top_at = top_at;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCount1() {
        return count1;
    }

    public void setCount1(String count1) {
        this.count1 = count1;
    }

    public String getCount2() {
        return count2;
    }

    public void setCount2(String count2) {
        this.count2 = count2;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLearn_id() {
        return learn_id;
    }

    public void setLearn_id(String learn_id) {
        this.learn_id = learn_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomer_num() {
        return customer_num;
    }

    public void setCustomer_num(String customer_num) {
        this.customer_num = customer_num;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // Builds a single line from the fields, wrapping each string value in single quotes and
        // printing expired_type and audit_count bare. An unset name shows as name='null' and an
        // unset audit count as audit_count=0. The order mostly follows the declarations, except
        // that pid is printed right after learn_id, and expired_timeLocal is not printed.
        return "LearnCircleDetail{" +
                "image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", sort='" + sort + '\'' +
                ", type='" + type + '\'' +
                ", learn_id='" + learn_id + '\'' +
                ", pid='" + pid + '\'' +
                ", class_id='" + class_id + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", customer_num='" + customer_num + '\'' +
                ", info='" + info + '\'' +
                ", count1='" + count1 + '\'' +
                ", count2='" + count2 + '\'' +
                ", top_at='" + top_at + '\'' +
                ", is_free='" + is_free + '\'' +
                ", expired_type=" + expired_type +
                ", expired_time='" + expired_time + '\'' +
                ", price='" + price + '\'' +
                ", created_at='" + created_at + '\'' +
                ", audit_count=" + audit_count +
                ", pName='" + pName + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
