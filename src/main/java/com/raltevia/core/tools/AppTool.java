/*
 * Reads app and device facts: the installed version name, which is empty when the package lookup
 * fails, and the list of supported ABIs.
 */
package com.raltevia.core.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class AppTool {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's ABIs, most preferred first, e.g. "arm64-v8a,armeabi-v7a". */
    public static String getAllSupportedAbi() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
