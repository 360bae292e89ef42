/*
 * Keeps a process-wide key/value map in a static HashMap, and every typed getter converts through
 * the stored value's string form. getApplicationContext returns the entry under
 * Constants.KEY_APP_CONTEXT only when it is a Context.
 */
package com.tencent.liteav.demo.play.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共变量
 */
public class AppVariables {
    private static Map<String, Object> configs = new HashMap<>();

    /**
     * 根据键获取值
     */
    public static Object get(String key) {
        return configs.get(key);
    }

    /**
     * 放入值
     */
    public static void put(String key, Object value) {
        configs.put(key, value);
    }

    /**
     * 根据键获取字符串
     */
    public static String getString(String key) {
        // A missing key gives the text "null" through String.valueOf.
        return String.valueOf(get(key));
    }

    /**
     * 根据键获取整型
     */
    public static int getInt(String key) {
        // Parses that string, so a missing or non-numeric value throws NumberFormatException.
        return Integer.valueOf(getString(key));
    }


    /**
     * 根据键获取布尔类型
     */
    public static boolean getBoolean(String key) {
        // Boolean.valueOf is true only for "true" in any case, so a missing key gives false.
        return Boolean.valueOf(getString(key));
    }

    /**
     * 获取全局的Context. 此Context为Application级别
     */
    public static Context getApplicationContext(){
        Object object = get(Constants.KEY_APP_CONTEXT);
        if( null != object && object instanceof Context){
            return (Context) object;
        }

        return null;
    }
}
