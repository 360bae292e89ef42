/*
 * Forwards to KeyBoardUtils, which hides the focused view's keyboard when given an activity
 * context.
 */
package com.raltevia.common.tool;

import android.content.Context;

public class ViewTool {

    public static void closeKeybord(Context context) {
        KeyBoardUtils.closeKeybord(context);
    }
}
