/*
 * A TextView that colors its first character red1 and the rest gray1 using foreground color spans.
 * A boolean attribute, read from index 0 of its styleable and defaulting to true, decides whether
 * the constructor colors the text set in XML. The three public methods apply the same pair of
 * spans and differ only in the text they color and how they handle empty input.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;

public class FirstRedTextView extends AppCompatTextView {

    public FirstRedTextView(Context context) {
        this(context, null);
    }

    public FirstRedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstRedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FirstRedTextView);
        // With no XML attribute the default is true, so the initial text is colored.
        boolean needBrandText = arr.getBoolean(0, true);
        arr.recycle();
        setBrandText(needBrandText);
    }

    /**
     * Colors the current text; text of length 0 or 1 is left as is, and "AB" becomes a red A and a
     * gray B. false replaces the text with a plain string, dropping any spans.
     */
    public void setBrandText(boolean needBrand) {
        if (needBrand) {
            if (getText().length() <= 1) {
                return;
            }

            SpannableString spannableString = new SpannableString(getText().toString());
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red1)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.gray1)), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        } else {
            setText(getText().toString());
        }
    }

    /**
     * Sets new text; with needBrand true, null or empty text returns without changing what is
     * shown, while false sets the text uncolored.
     */
    public void setBrandText(boolean needBrand, String text) {
        if (needBrand) {
            if (TextUtils.isEmpty(text)) {
                return;
            }

            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red1)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.gray1)), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        } else {
            setText(text);
        }
    }

    /**
     * Same as setBrandText(true, text): null or empty input leaves the current text unchanged.
     */
    public void setBrandTextAfter(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red1)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.gray1)), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }
}
