/*
 * Holds string keys for AppVariables and HTTP settings.
 */
package com.tencent.liteav.demo.play.utils;

/**
 * 公共常量
 */
public final class Constants {

    // 键值
    public static final String KEY_IS_UMENG_PATH_OPEN = "2"; // 是否是友盟路径判断

    /**
     * The key under which AppVariables.getApplicationContext looks up the application Context.
     */
    public static final String KEY_APP_CONTEXT = "3";

    /**
     * 录音权限
     */
    public static final String KEY_RECORD_AUDIO_PERMISSION = "record_audio";

    /* Http 参数 */
    public static final class Http{
        // 连接超时时间
        public static final int REQ_TIMEOUT = 30 * 1000;
        // 域名key
        public static String KEY_DOMAIN = "100";
        public static boolean DEBUG = false;
    }
}
