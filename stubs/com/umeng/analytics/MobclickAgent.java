// Stand-in for Umeng analytics' MobclickAgent (page statistics). The served com.umeng.umsdk:common jar fails JVM
// bytecode verification (its classes lack stack map frames), so it cannot run under Robolectric; page views are
// only logged here.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent", "page end " + page);
    }
}
