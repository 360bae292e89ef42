/*
 * Passes debug and error messages straight to android.util.Log under the caller's tag.
 */
package com.raltevia.core.tools;

import android.util.Log;

public class WLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
