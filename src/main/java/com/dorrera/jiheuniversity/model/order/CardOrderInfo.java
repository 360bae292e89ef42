/*
 * Holds one card order record as plain fields with getters and setters and no logic between them.
 * Ids, prices, times, days and status are all Strings, so callers must parse or match text to
 * compare or compute with them. Only pay_type is an int, and it is read against the two PAY_TYPE
 * constants.
 */
package com.dorrera.jiheuniversity.model.order;

public class CardOrderInfo {

    /**
     * pay_type is a primitive int that defaults to 0, so an order whose pay_type was never set
     * reads as PAY_TYPE_BUY.
     */
    public static final int PAY_TYPE_BUY = 0;
    public static final int PAY_TYPE_EXCH = 1;

    private String order_id;
    private String order_no;
    private String college_id;
    private String customer_id;
    /**
     * Kept as text, so the status 2 check described at pay_type must compare against the string
     * "2", not an int.
     */
    private String order_status_id;
    private String expand_customer_id;
    /**
     * expired_time, created_at and updated_at are raw strings; no date parsing or format check
     * happens in this class.
     */
    private String expired_time;
    private String card_name;
    private String code_id;
    private String created_at;
    private String updated_at;
    // (大学卡、学院卡)下单天数 个人限免 推广课程下单天数
    private String days;
    private String info1;
    private String info2;
    /**
     * The price is text like the other values, so arithmetic needs parsing first, and the caller
     * handles a null or non-numeric value.
     */
    private String order_price;
    // 当order_status_id = 2 时，1: 兑换 0: 购买
    private int pay_type;

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    /**
     * Declared among the accessors instead of with the other fields, but it is an ordinary private
     * field with its getter and setter at the end of the class.
     */
    private String duration;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCollege_id() {
        return college_id;
    }

    public void setCollege_id(String college_id) {
        this.college_id = college_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getOrder_status_id() {
        return order_status_id;
    }

    public void setOrder_status_id(String order_status_id) {
        this.order_status_id = order_status_id;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getExpand_customer_id() {
        return expand_customer_id;
    }

    public void setExpand_customer_id(String expand_customer_id) {
        this.expand_customer_id = expand_customer_id;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
