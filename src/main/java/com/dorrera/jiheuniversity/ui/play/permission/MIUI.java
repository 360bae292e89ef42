/*
 * rom() reports whether RomUtil detects this ROM. req() opens the ROM's permission editor for this
 * package through its action and the extra_pkgname extra, as a new task so any context can start
 * it.
 */
package com.dorrera.jiheuniversity.ui.play.permission;

import android.content.Context;
import android.content.Intent;

import com.raltevia.core.tools.RomUtil;

/** MIUI: its own permission editor for the overlay permission. */
public class MIUI {

    public static boolean rom() {
        return RomUtil.isMiui();
    }

    public static void req(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
