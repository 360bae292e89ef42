/*
 * Holds a snapshot of income amounts as strings: overall totals, plus separate circle, live and
 * agent groups and three use or pay amounts. Each field is set and read unchanged through its
 * getter and setter pair. Nothing here converts, sums or cross-checks the values, so callers parse
 * each string themselves and must handle null. Serializable lets the snapshot go through Java
 * serialization. toString covers only the first five fields, so a logged instance shows nothing of
 * the circle, live, agent or use groups.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import java.io.Serializable;

public class IncomeDetail implements Serializable {
    /**
     * total_fee : 255.00
     * withdrawed_fee : 55.00
     * withdraw_fee : 900.00
     * freeze_fee : 100.00
     * settled_fee : 1000.00
     */

    private String total_fee;//总收益
    private String withdrawed_fee;//已提现金额
    private String withdraw_fee;//可提现
    private String freeze_fee;//正在结算
    private String settled_fee;//结算成功
    /**
     * The circle and live groups sit beside the overall figures; no code here ties them to
     * total_fee or checks that they add up.
     */
    private String circle_fee;
    private String live_fee;
    private String circle_freeze_fee;
    private String circle_settled_fee;

    private String agent_fee;//代理商分销收益
    /**
     * These three amounts have no shown link to the others; they are only stored and returned.
     */
    private String use_fee;
    private String used_fee;
    private String payed_fee;

    private String agent_settled_fee;//账户余额
    private String agent_freeze_fee;//待结算金额

    /**
     * The live group keeps three states in separate fields; nothing checks that they match
     * live_fee.
     */
    private String live_unliquidated_fee;
    private String live_settled_fee;
    private String live_freeze_fee;//待结算金额


    public String getLive_freeze_fee() {
        return live_freeze_fee;
    }

    public void setLive_freeze_fee(String live_freeze_fee) {
        this.live_freeze_fee = live_freeze_fee;
    }

    public String getLive_settled_fee() {
        return live_settled_fee;
    }

    public void setLive_settled_fee(String live_settled_fee) {
        this.live_settled_fee = live_settled_fee;
    }

    public String getLive_unliquidated_fee() {
        return live_unliquidated_fee;
    }

    public void setLive_unliquidated_fee(String live_unliquidated_fee) {
        this.live_unliquidated_fee = live_unliquidated_fee;
    }

    public String getAgent_freeze_fee() {
        return agent_freeze_fee;
    }

    public void setAgent_freeze_fee(String agent_freeze_fee) {
        this.agent_freeze_fee = agent_freeze_fee;
    }

    public String getAgent_settled_fee() {
        return agent_settled_fee;
    }

    public void setAgent_settled_fee(String agent_settled_fee) {
        this.agent_settled_fee = agent_settled_fee;
    }

    public String getUse_fee() {
        return use_fee;
    }

    public void setUse_fee(String use_fee) {
        this.use_fee = use_fee;
    }

    public String getSettled_fee() {
        return settled_fee;
    }

    public void setSettled_fee(String settled_fee) {
        this.settled_fee = settled_fee;
    }

    public String getPayed_fee() {
        return payed_fee;
    }

    public void setPayed_fee(String payed_fee) {
        this.payed_fee = payed_fee;
    }

    public String getUsed_fee() {
        return used_fee;
    }

    public void setUsed_fee(String used_fee) {
        this.used_fee = used_fee;
    }

    public String getAgent_fee() {
        return agent_fee;
    }

    public void setAgent_fee(String agent_fee) {
        this.agent_fee = agent_fee;
    }

    public String getCircle_fee() {
        return circle_fee;
    }

    public void setCircle_fee(String circle_fee) {
        this.circle_fee = circle_fee;
    }

    public String getLive_fee() {
        return live_fee;
    }

    public void setLive_fee(String live_fee) {
        this.live_fee = live_fee;
    }

    public String getCircle_freeze_fee() {
        return circle_freeze_fee;
    }

    public void setCircle_freeze_fee(String circle_freeze_fee) {
        this.circle_freeze_fee = circle_freeze_fee;
    }

    public String getCircle_settled_fee() {
        return circle_settled_fee;
    }

    public void setCircle_settled_fee(String circle_settled_fee) {
        this.circle_settled_fee = circle_settled_fee;
    }

    public String getFreeze_fee() {
        return freeze_fee;
    }

    public void setFreeze_fee(String freeze_fee) {
        this.freeze_fee = freeze_fee;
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

    /**
     * Only the five fields from the class comment are printed; a null value appears as 'null'
     * inside quotes, just like the text null.
     */
    @Override
    public String toString() {
        return "IncomeDetail{" +
                "total_fee='" + total_fee + '\'' +
                ", withdrawed_fee='" + withdrawed_fee + '\'' +
                ", withdraw_fee='" + withdraw_fee + '\'' +
                ", freeze_fee='" + freeze_fee + '\'' +
                ", settled_fee='" + settled_fee + '\'' +
                '}';
    }
}
