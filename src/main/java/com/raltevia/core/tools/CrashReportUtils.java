package com.raltevia.core.tools;

import android.content.Context;
import android.util.Log;

/**
 * Reports a caught exception with a tag, a message and a numeric code. Here the report goes to
 * the log (no crash-report service is wired in).
 */
public class CrashReportUtils {

    public static void postException(Throwable throwable, Context context, String tag, String msg, int code) {
        Log.e("CrashReport", tag + " [" + code + "] " + msg, throwable);
    }
}
