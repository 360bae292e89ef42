package com.raltevia.paylibrary.common;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat payment order the server hands out for the client to pay.
 */
public class WxInfo {
    String appid;
    String partnerid;
    String prepayid;
    @SerializedName("package")
    String packageValue;
    String noncestr;
    String timestamp;
    String sign;

    @Override
    public String toString() {
        return "prepayid=" + prepayid + " partnerid=" + partnerid;
    }
}
