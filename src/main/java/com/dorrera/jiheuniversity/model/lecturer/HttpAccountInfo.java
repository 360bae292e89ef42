/*
 * Carries a lecturer's account figures, with every amount held as a String, so callers must parse
 * before doing arithmetic. Besides the fee amounts it holds last_month_name, a list of strings,
 * and an is_settlement value. These two have getters but no setters, so only code that fills the
 * fields directly can set them. It implements Serializable, so it can travel whole inside
 * HttpLecturerCenter.
 */
package com.dorrera.jiheuniversity.model.lecturer;

import java.io.Serializable;
import java.util.List;

public class HttpAccountInfo implements Serializable {
    private String total_fee;
    private String withdrawed_fee;
    private String withdraw_fee;
    private String last_month;
    private String freeze_fee;
    private String prospective_fee;
    /**
     * Null until filled; the getter returns this list itself, so changes a caller makes to it show
     * in this object.
     */
    private List<String> last_month_name;


    private String is_settlement;

    public List<String> getLast_month_name() {
        return last_month_name;
    }

    public String getIs_settlement() {
        return is_settlement;
    }

    public String getProspective_fee() {
        return prospective_fee;
    }

    public void setProspective_fee(String prospective_fee) {
        this.prospective_fee = prospective_fee;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getWithdrawed_fee() {
        return withdrawed_fee;
    }

    public void setWithdrawed_fee(String withdrawed_fee) {
        this.withdrawed_fee = withdrawed_fee;
    }

    public String getWithdraw_fee() {
        return withdraw_fee;
    }

    public void setWithdraw_fee(String withdraw_fee) {
        this.withdraw_fee = withdraw_fee;
    }

    public String getLast_month() {
        return last_month;
    }

    public void setLast_month(String last_month) {
        this.last_month = last_month;
    }

    public String getFreeze_fee() {
        return freeze_fee;
    }

    public void setFreeze_fee(String freeze_fee) {
        this.freeze_fee = freeze_fee;
    }

    /**
     * Lists only total_fee, withdrawed_fee, withdraw_fee and last_month, and the other four fields
     * do not appear in the output.
     */
    @Override
    public String toString() {
        return "HttpAccountInfo{" +
                "total_fee='" + total_fee + '\'' +
                ", withdrawed_fee='" + withdrawed_fee + '\'' +
                ", withdraw_fee='" + withdraw_fee + '\'' +
                ", last_month='" + last_month + '\'' +
                '}';
    }
}
