/*
 * Holds one withdrawal record as strings and derives display text and a colour from its type and
 * status codes. Each helper checks that its code is non-empty, parses it with Pub.GetInt and
 * switches on the result. An unmatched code gives an empty string, while getStatusColor falls to a
 * default colour instead. getTypeAccountString names only codes 1 and 2.
 * getLecturerTypeAccountString also adds type_account in parentheses and covers code 3.
 * getStatusColor resolves colour resources through ContextCompat, so it needs a Context.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.base.Pub;

public class WithdrawItemModel {
    /**
     * withdraw_fee : 100.00
     * type : 1
     * status : 0
     * created_at : 2018-09-06 20:33:15
     */

    private String withdraw_fee;//提现金额
    private String type;//微信/支付宝   1：支付宝  2：微信  3:线下转帐
    private String type_account;//用户的微信/支付宝账户 string  0  0
    private String status;//状态 -2：提现拒绝 -1：转帐失败 0：申请中 1：提现中 2：提现成功  number  0  0
    private String created_at;//添加时间 string  0  0
    private String true_fee;//实际支付金额
    private String remark;//备注信息
    private String tax_fee;//税费

    public String getTax_fee() {
        return tax_fee;
    }

    public void setTax_fee(String tax_fee) {
        this.tax_fee = tax_fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTrue_fee() {
        return true_fee;
    }

    public void setTrue_fee(String true_fee) {
        this.true_fee = true_fee;
    }

    public String getWithdraw_fee() {
        return withdraw_fee;
    }

    public void setWithdraw_fee(String withdraw_fee) {
        this.withdraw_fee = withdraw_fee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_account() {
        return type_account;
    }

    public void setType_account(String type_account) {
        this.type_account = type_account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Covers codes 1 and 2 only; code 3 and any other value give an empty string, and type_account
     * is not used.
     */
    public String getTypeAccountString() {
        String typeString = "";
        if (!TextUtils.isEmpty(type)) {
            switch (Pub.GetInt(type)){
                case 1:
                    typeString  = "支付宝";
                    break;
                case 2:
                    typeString  =  "微信";
                    break;
            }
        }
        return typeString;
    }
    /**
     * Example: type "1" with type_account "abc" gives 支付宝(abc). A null type_account prints as null
     * inside the parentheses, and code 3 leaves the account out.
     */
    public String getLecturerTypeAccountString() {
        String typeString = "";
        if (!TextUtils.isEmpty(type)) {
            switch (Pub.GetInt(type)){
                case 1:
                    typeString  = "支付宝("+type_account+")";
                    break;
                case 2:
                    typeString  =  "微信("+type_account+")";
                    break;
                case 3:
                    typeString =  "线下转帐";
                    break;
            }
        }
        return typeString;
    }
    /**
     * Matches the five codes listed on the status field; any other code, or an empty or null
     * status, returns an empty string.
     */
    public String getStatusString(){
        String statusStr = "";
        if (!TextUtils.isEmpty(status)) {
            switch (Pub.GetInt(status)){
                case -2:
                    statusStr = "拒绝提现";
                    break;
                case -1:
                    statusStr = "提现失败";
                    break;
                case 0:
                    statusStr = "申请中";
                    break;
                case 1:
                    statusStr = "提现中";
                    break;
                case 2:
                    statusStr = "提现成功";
                    break;
                default:
                    break;
            }
        }
        return statusStr;
    }
    /**
     * The Context is only used when status is non-empty, so it must be non-null in that case.
     * Codes 0 and 1 share blue1. An unknown non-empty code falls to the default and gets black1,
     * the same as -2.
     */
    public int getStatusColor(Context context){
        // Stays 0 only when status is null or empty. As an ARGB int, 0 is fully transparent rather
        // than a resource colour.
        int color = 0;
        if (!TextUtils.isEmpty(status)) {
            switch (Pub.GetInt(status)) {
                case -2:
                    color = ContextCompat.getColor(context,R.color.black1);
                    break;
                case -1:
                    color = ContextCompat.getColor(context,R.color.gray1);
                    break;
                case 0:
                    color = ContextCompat.getColor(context,R.color.blue1);
                    break;
                case 1:
                    color = ContextCompat.getColor(context,R.color.blue1);
                    break;
                case 2:
                    color = ContextCompat.getColor(context,R.color.yellow1);
                    break;
                default:
                    color = ContextCompat.getColor(context,R.color.black1);
                    break;
            }
        }
        return color;
    }
}
