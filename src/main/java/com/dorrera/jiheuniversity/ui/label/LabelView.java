/*
 * A compound row that inflates view_label and, when built from XML, sets a left icon, a title and
 * an option text, and shows or hides the option views. Every constructor runs initView. Styled
 * attributes are read only when the attributeSet field was assigned first, so a view built in code
 * keeps the layout's defaults. The subtitle text and colour read from the attributes are kept in
 * protected fields that subclasses can use, and subclasses can also override initView. Callers
 * reach the child views through the getters to change them later.
 */
package com.dorrera.jiheuniversity.ui.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;

public class LabelView extends LinearLayout {

    private TextView textView;

    protected TextView tvSub;
    protected String tvSubTitle;
    private ImageView imageView;

    protected Space space;
    private TextView tvOption;
    protected int color;
    protected TypedArray typedArray;

    /**
     * initView reads this field, not its attrs parameter. It stays null with the one-argument
     * constructor.
     */
    AttributeSet attributeSet;
    public LabelView(Context context) {
        super(context);
        initView(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before initView runs, because initView checks this field.
        this.attributeSet = attrs;
        initView(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attributeSet = attrs;
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs){
        View.inflate(context, R.layout.view_label, this);

        imageView = findViewById(R.id.iv);
        textView = findViewById(R.id.tv);
        tvOption = findViewById(R.id.tv_option);
        space = findViewById(R.id.space);
        tvSub = findViewById(R.id.tv_sub);

        ImageView ivOption = findViewById(R.id.iv_option);
        if(null != attributeSet) {
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LabelView);

            // Indices into R.styleable.LabelView
            int leftId = typedArray.getResourceId(1, 0);
            String title = typedArray.getString(5);
            tvSubTitle = typedArray.getString(4);
            // Falls back to black when the attribute is absent. Like tvSubTitle, it is stored here
            // but not applied to any view.
            color = typedArray.getColor(0, Color.BLACK);
            String option = typedArray.getString(3);
            boolean hide = typedArray.getBoolean(2, false);// 默认显示

            // The typedArray field still points at the recycled array after this call, so it must
            // not be read again.
            typedArray.recycle();

            // A resource id of 0 means the attribute was not given, so the icon is removed from
            // the layout instead of left empty.
            if (leftId != 0) {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(leftId);
            } else {
                imageView.setVisibility(GONE);
            }
            // An empty or missing title or option keeps the text the layout already has.
            if(!TextUtils.isEmpty(title)){
                textView.setText(title);
            }
            if (!TextUtils.isEmpty(option)) {
                tvOption.setText(option);
            }
            // One flag controls both the option image and the option text. Without the attribute,
            // both are shown.
            if (hide) {
                ivOption.setVisibility(GONE);
                tvOption.setVisibility(GONE);
            } else {
                ivOption.setVisibility(VISIBLE);
                tvOption.setVisibility(VISIBLE);
            }
        }
    }

    public TextView getTvOption() {
        return tvOption;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTvSub() {
        return tvSub;
    }
}
