/*
 * Provides a button whose text colour and background follow a BackType style and its enabled
 * state. Construction first applies a yellow background with white text, and the attribute-taking
 * constructors then read backType from the ViewType styleable and restyle. Later setEnabled and
 * setBackType calls re-run the same switch, so the drawable tracks the current style and state. A
 * background set through setBackColor is replaced on the next restyle, and a colour set through
 * setButtonTextColor is replaced only by the two styles that set text colour.
 */
package com.raltevia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.raltevia.common.R;

public class WxButton extends AppCompatButton {

    /**
     * Starts as NULL, so a button built from code alone keeps the constructor defaults until
     * setBackType or setEnabled is called.
     */
    private BackType mBackType = BackType.NULL;

    public WxButton(Context context) {
        super(context);
        inits(context);
    }

    public WxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inits(context);
        initView(context, attrs);
    }

    public WxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inits(context);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewType);

        // An absent attribute reads 0, which maps to NULL and the default main/gray backgrounds.
        int type = a.getInt(R.styleable.ViewType_backType, 0);
        a.recycle();
        mBackType = BackType.getBackType(type);

        invalidateBack();

    }

    private void inits(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.yellow1));
        setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-applies the style so the enabled and disabled drawables follow the new state.
        // mBackType is null while the base constructor is still running.
        if (mBackType != null) {
            invalidateBack();
        }
    }

    public void setBackType(BackType backType) {
        mBackType = backType;
        invalidateBack();
    }

    private void invalidateBack() {
        switch (mBackType) {
            case OUT_MAIN_INSIDE_WHITE:
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                    setBackgroundResource(R.drawable.button_halfround_board_on);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.gray2));
                    setBackgroundResource(R.drawable.button_halfround_board_off);
                }

                break;
            case INSIDE_MAIN:
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    setBackgroundResource(R.drawable.button_halfround_on);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.gray2));
                    setBackgroundResource(R.drawable.button_halfround_off);
                }
                break;
            // This style sets no text colour, so the text keeps whatever colour was last applied.
            case OUT_GRAY1_INSIDE_WHITE:
                if (isEnabled()) {
                    setBackgroundResource(R.drawable.button_halfround_gray1_board_on);
                } else {
                    setBackgroundResource(R.drawable.button_halfround_board_off);
                }
                break;
            // Covers NULL and every style without its own case, e.g. INSIDE_MAIN_YELLOW or
            // BTN_ROUND_CONFIRM; text colour is left untouched.
            default:
                if (isEnabled()) {
                    setBackgroundResource(R.drawable.back_layout_main_color);
                } else {
                    setBackgroundResource(R.drawable.back_layout_gray3_color);
                }
                break;
        }
    }

    /**
     * Expects a drawable or colour resource id, not a packed colour value.
     */
    public void setBackColor(int cl) {
        setBackgroundResource(cl);
    }

    /**
     * Takes a colour resource id and resolves it through the view's context.
     */
    public void setButtonTextColor(int cl) {
        setTextColor(ContextCompat.getColor(getContext(), cl));
    }
}
