/*
 * A "see more" row inflated from view_search_more whose label can be set from XML. Callers reach
 * the text view and the container through the getters to set text and clicks.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.view.WxTextView;

public class CheckMoreView extends LinearLayout {

    private WxTextView wxTextView;
    private RelativeLayout rlMore;
    /**
     * Stores the attributes given to the constructors; it stays null when the view is built in
     * code.
     */
    AttributeSet attrs;
    public CheckMoreView(Context context) {
        super(context);
        initView(context, null);
    }
    public CheckMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initView(context, attrs);
    }
    public CheckMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs){
        View.inflate(context, R.layout.view_search_more, this);

        rlMore = findViewById(R.id.rl_more);
        wxTextView = findViewById(R.id.wx_text);

        if (attrs!=null){
            // Reads index 0 of the CheckMoreView styleable; a missing or empty value keeps the
            // layout's default text.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CheckMoreView);
            String title = arr.getString(0);
            arr.recycle();

            if (!TextUtils.isEmpty(title))
                wxTextView.setText(title);
        }
    }

    public WxTextView getWxTvMore(){
        return wxTextView;
    }
    public RelativeLayout getRlMore(){
        return rlMore;
    }
}
