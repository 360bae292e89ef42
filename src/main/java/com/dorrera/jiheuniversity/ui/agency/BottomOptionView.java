/*
 * A LinearLayout that inflates the bottom_option_view layout into itself and exposes its two
 * WxTextView labels, wtv_option and wtv_option2, through getters and a two-string setText. Every
 * constructor ends in initView, so both labels are found before any getter or setter can run.
 */
package com.dorrera.jiheuniversity.ui.agency;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxTextView;

public class BottomOptionView extends LinearLayout {
    private WxTextView wxOption;
    private WxTextView wxOption2;
    public BottomOptionView(Context context) {
        this(context,null);
    }

    public BottomOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }
    /**
     * Only usable from API 21, where this four-argument LinearLayout super constructor exists; it
     * runs the same initView as the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomOptionView(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        // Passing this as root attaches the inflated children to this view and returns this view,
        // so the two lookups search this layout's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_option_view, this);
        wxOption = view.findViewById(R.id.wtv_option);
        wxOption2 = view.findViewById(R.id.wtv_option2);

    }

    public WxTextView getWxOption2() {
        return wxOption2;
    }

    public WxTextView getWxOption() {
        return wxOption;
    }
    public void setText(String oneStr, String twoStr) {
        wxOption.setText(oneStr);
        wxOption2.setText(twoStr);

    }
}
