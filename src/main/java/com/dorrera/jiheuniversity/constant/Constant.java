package com.dorrera.jiheuniversity.constant;

/**
 * Compile-time constants are inlined into callers, so changes need recompiling them.
 */
public class Constant {


    //IM SDK 应用 id
    public static final int SDK_APPID = 0;

    //账号类型
    public static final int ACCOUNT_TYPE = 0;

    //模块间传值
    public static final String INTENT_DATA = "INTENT_DATA";
}
