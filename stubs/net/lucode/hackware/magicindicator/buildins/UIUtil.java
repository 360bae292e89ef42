// Stand-in for MagicIndicator's UIUtil: small view and size helpers.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;
import android.view.View;

public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static View dom(View parent, int id) {
        return parent.findViewById(id);
    }

    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
