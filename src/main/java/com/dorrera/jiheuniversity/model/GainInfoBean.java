/*
 * Read-only holder of twelve string fields, covering a person's name and mobile, order and income
 * prices, a payment name, a creation time and several type fields. It has no setters, so values
 * come in only by reflection, such as JSON parsing.
 */
package com.dorrera.jiheuniversity.model;

public class GainInfoBean {
    private String fullname;
    private String mobile;
    /**
     * Prices are kept as raw strings, so any sum or comparison needs parsing by the caller. A
     * field missing from the data stays null.
     */
    private String order_price;
    private String pay_name;
    private String created_at;
    private String action_type;
    private String action_type_txt;
    private String income_price;
    private String me;
    private String online_type;
    private String agent_upgrade;
    private String type_name;

    public String getFullname() {
        return fullname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getAction_type_txt() {
        return action_type_txt;
    }

    public String getIncome_price() {
        return income_price;
    }

    public String getMe() {
        return me;
    }

    public String getOnline_type() {
        return online_type;
    }

    public String getAgent_upgrade() {
        return agent_upgrade;
    }

    public String getType_name() {
        return type_name;
    }
}
