package com.raltevia.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltevia.core.common.AppVariables;

/**
 * Network state. The forms without a Context use the application Context stored in AppVariables.
 */
public class NetWorkUtils {
    public static final String WIFI = "WIFI";

    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppVariables.getApplicationContext());
    }

    public static boolean isNetworkConnected(Context context) {
        return getConnectedNetWorkInfo(context) != null;
    }

    /** The active network when it is connected, else null. */
    public static NetworkInfo getConnectedNetWorkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** ConnectivityManager.TYPE_* of the connected network, or -1 without one. */
    public static int getConnectedType(Context context) {
        NetworkInfo info = getConnectedNetWorkInfo(context);
        return info == null ? -1 : info.getType();
    }

    public static boolean isWifiConnecteds(Context context) {
        return getConnectedType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        return getConnectedType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileData() {
        return isMobileConnected(AppVariables.getApplicationContext());
    }

    /** "WIFI", or the mobile generation ("2G", "3G", "4G", "5G"), or the type name for others. */
    public static String convertNetWorkType(NetworkInfo info) {
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        switch (info.getSubtype()) {
            case 1: case 2: case 4: case 7: case 11: // GPRS, EDGE, CDMA, 1xRTT, iDEN
                return "2G";
            case 13: case 18: // LTE, IWLAN
                return "4G";
            case 20: // NR
                return "5G";
            default:
                return "3G";
        }
    }
}
