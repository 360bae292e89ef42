/*
 * Holds a single string, can_withdraw_nums, which is set and read unchanged with no parsing or
 * checks.
 */
package com.dorrera.jiheuniversity.model.personal_center;

public class HttpWithdrawRule {
    private String can_withdraw_nums;

    public String getCan_withdraw_nums() {
        return can_withdraw_nums;
    }

    public void setCan_withdraw_nums(String can_withdraw_nums) {
        this.can_withdraw_nums = can_withdraw_nums;
    }
}
