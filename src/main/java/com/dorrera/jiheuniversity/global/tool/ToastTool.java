/*
 * Shows toasts through one shared Toast instance, replacing its text so a new message takes over
 * the one on screen instead of queueing. Each show reschedules a main-thread cancel 5000 ms later,
 * so a toast stays up at most five seconds after the latest show. If showing throws, a fresh toast
 * is posted to the main thread, and if that post also fails the error goes to the crash report.
 * The closed flag affects only debug toasts.
 */
package com.dorrera.jiheuniversity.global.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrera.jiheuniversity.MainApplication;
import com.raltevia.core.tools.CrashReportUtils;

public class ToastTool {

    /**
     * Created on the first show and reused afterwards; once it exists, the duration passed to
     * later calls is not applied, because only the text is replaced.
     */
    private static Toast mToast;
    /**
     * Bound to the main looper so the cancel and the fallback toasts run on the UI thread whatever
     * thread calls in.
     */
    private static Handler mhandler = new Handler(Looper.getMainLooper());
    private static Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };
    /**
     * Set by closeToast and cleared by openToast; only showDebugToast reads it.
     */
    private static boolean closed = false;

    public static void closeToast() {
        closed = true;
    }

    public static void openToast() {
        closed = false;
    }

    public static void showShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }
    public static void showShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }


    public static void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, final String msg, final int time) {
        try {
            // Removing the pending cancel first restarts the five-second window, so a message
            // shown 4 s after the previous one is not cut off 1 s later.
            mhandler.removeCallbacks(cancelRunnable);
            if ( mToast != null) {
                mToast.setText(msg);
            } else {
                // With a null context and no toast yet, nothing is created and the show below
                // throws into the catch, where the fallback also skips a null context.
                if(context != null) {
                    mToast = Toast.makeText(context, msg, time);
                }
            }
            mhandler.postDelayed(cancelRunnable, 5000);
            mToast.show();
        } catch (Exception e) {
            try {
                // Fallback for a thread without a Looper: a fresh toast is shown on the main
                // thread.
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(context != null) {
                            Toast.makeText(context, msg, time).show();
                        }
                    }
                });
            } catch (Exception e2) {
                CrashReportUtils.postException(
                        new RuntimeException("showToast"),
                        MainApplication.getContext(),
                        "showToast",
                        !TextUtils.isEmpty(e2.getMessage()) ? e2.getMessage() : "",
                        86675);
            }
        }
    }

    public static void showToast(final String msg, final int time) {
        try {
            mhandler.removeCallbacks(cancelRunnable);
            if ( mToast != null) {
                mToast.setText(msg);
            } else {
                // Uses the application context, so this overload needs no caller context.
                mToast = Toast.makeText(MainApplication.getContext(), msg, time);
            }
            mhandler.postDelayed(cancelRunnable, 5000);
            mToast.show();
        } catch (Exception e) {
            try {
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainApplication.getContext(), msg, time).show();
                    }
                });
            } catch (Exception e2) {
                CrashReportUtils.postException(
                        new RuntimeException("showToast"),
                        MainApplication.getContext(),
                        "showToast",
                        !TextUtils.isEmpty(e2.getMessage()) ? e2.getMessage() : "",
                        86675);
            }
        }
    }

    public static void showToast(int resId, int time) {
        // Resolves the string resource with the application context before showing it.
        showToast(MainApplication.getContext().getString(resId), time);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showDebugToast(String str) {
        if(!closed) {
            showToast(str, Toast.LENGTH_LONG);
        }
    }
}
