/*
 * Subclasses the indicator library's SimplePagerTitleView and fixes size and style in the
 * constructor, so callers need no further setup.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The app's standard tab title: 15sp, bold while selected.
 */
public class AMainPagerTitleView extends SimplePagerTitleView {
    public AMainPagerTitleView(Context context) {
        super(context);
        // Selected and unselected sizes are equal, so only the bold style marks the selected tab.
        setmSelectSp(15);
        setmUnselectSp(15);
        setSelectTextStyle(Typeface.BOLD);
    }
}
