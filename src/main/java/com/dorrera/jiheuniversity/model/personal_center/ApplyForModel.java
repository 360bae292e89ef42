/*
 * Holds one application record: requested and granted amounts and days, a status and a creation
 * time. It also gives a card-type label derived from type.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import com.dorrera.jiheuniversity.global.tool.BusinessTool;

public class ApplyForModel {
    private String type;

    private String ask_day;

    private String ask_nums;

    private String status;

    private String pass_nums;

    private String pass_day;

    private String created_at;

    /**
     * The label comes entirely from BusinessTool.getCardTypeString applied to the raw type. Unlike
     * the batch and card models, nothing is appended for type 2.
     */
    public String getCardTypeString() {
        return BusinessTool.getCardTypeString(type);
    }

    /**
     * The type field is reached only through getType0/setType0; this class has no getType.
     */
    public String getType0() {
        return type;
    }

    public void setType0(String type) {
        this.type = type;
    }

    public String getAsk_day() {
        return ask_day;
    }

    public void setAsk_day(String ask_day) {
        this.ask_day = ask_day;
    }

    public String getAsk_nums() {
        return ask_nums;
    }

    public void setAsk_nums(String ask_nums) {
        this.ask_nums = ask_nums;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPass_nums() {
        return pass_nums;
    }

    public void setPass_nums(String pass_nums) {
        this.pass_nums = pass_nums;
    }

    public String getPass_day() {
        return pass_day;
    }

    public void setPass_day(String pass_day) {
        this.pass_day = pass_day;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
