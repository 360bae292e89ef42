package com.dorrera.jiheuniversity.ui.play.permission;

import android.os.Build;

/** Meizu Flyme: recognised by its build display string. */
public class MEIZU {

    public static boolean isMeizuFlymeOS() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
