/*
 * Decides whether an EditText's text can still scroll vertically, so a caller can tell whether a
 * touch should scroll the field itself. It compares the text layout's height with the visible
 * height inside the compound padding. getLayout() is null until the view has been laid out, so
 * calls are only valid after layout.
 */
package com.dorrera.jiheuniversity.global.tool;

import android.widget.EditText;

public class CommonTool {

    public static boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Example: content 500 px, visible 300 px, difference 200; at scrollY 0, 0 < 199 gives
        // true. If content is shorter (difference -100), 0 < -101 is false.
        if (scrollDifference == 0) {
            return false;
        } else {
            // scrollDifference - 1:<执行到此处, 表示Android原生上下滑动已到达底部/顶部, 再往下滑动1单位即可触底>
            return scrollY > 0 || scrollY < scrollDifference - 1;

        }
    }
}
