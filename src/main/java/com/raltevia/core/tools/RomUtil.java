/*
 * Each check compares Build.MANUFACTURER with fixed maker names through the private is helper,
 * ignoring case, and the EMUI check accepts either of two makers.
 */
package com.raltevia.core.tools;

import android.os.Build;

/** Tells the phone maker's system apart by the manufacturer name. */
public class RomUtil {

    public static boolean isMiui() {
        return is("xiaomi");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isEmui() {
        return is("huawei") || is("honor");
    }

    private static boolean is(String maker) {
        // The literal is on the left, so a null MANUFACTURER gives false instead of throwing.
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
