/*
 * Holds the server's reply to a pay request, which OrderPayFragment.pay_OK reads to decide how to
 * finish paying. A reply carries WeChat data in wechat, an Alipay order string in alipay or a
 * balance result in balance, plus success flags. getPayType separately maps the pipe-separated
 * codes in payTypeStr onto PayWrapper.PayType.
 */
package com.dorrera.jiheuniversity.vp.pay;

import android.text.TextUtils;

import com.raltevia.paylibrary.PayWrapper;
import com.raltevia.paylibrary.common.WxInfo;

import java.io.Serializable;

public class HttpPay implements Serializable {
    AliPay aliPayObj;
    boolean success;
    PayWrapper.PayType payType;
    String payTypeStr;
    /**
     * Compared against "success" in OrderPayFragment.pay_OK to recognise a completed balance
     * payment.
     */
    String alipay;
    String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    /**
     * Scans the codes left to right and stops at the first one it knows, so "5|2|1" gives ALI
     * because "5" is skipped. An empty or null string gives UNKONW. If no code matches, the method
     * returns whatever payType already held, which stays null unless setPayType or an earlier call
     * set it.
     */
    public PayWrapper.PayType getPayType() {
        if(TextUtils.isEmpty(payTypeStr)){
            payType= PayWrapper.PayType.UNKONW;
            return payType;
        }
        // payTypeStr is a "|"-separated list of pay type codes
        String[] strings = payTypeStr.split("\\|");
        for (String str : strings) {
            if (TextUtils.equals("1",str)) {
                payType = PayWrapper.PayType.WEIXIN;
                break;
            } else if (TextUtils.equals("2",str)) {
                payType = PayWrapper.PayType.ALI;
                break;
            } else if (TextUtils.equals("11",str)) {
                payType = PayWrapper.PayType.BALANCE;
                break;
            }
        }
        return payType;
    }

    public void setPayType(PayWrapper.PayType payType) {
        this.payType = payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    /**
     * Alipay result with its own success flag and a pay string.
     */
    public static class AliPay {
        private boolean success;
        private String pay;

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean getSuccess() {
            return success;
        }
    }

    boolean is_pay_end;

    public boolean is_pay_end() {
        return is_pay_end;
    }

    public void setIs_pay_end(boolean is_pay_end) {
        this.is_pay_end = is_pay_end;
    }

    WxInfo wechat;

    public WxInfo getWechat() {
        return wechat;
    }

    public void setWechat(WxInfo wechat) {
        this.wechat = wechat;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;

    }
}
