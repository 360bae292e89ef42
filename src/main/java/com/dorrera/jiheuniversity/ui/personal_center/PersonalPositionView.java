/*
 * Small badge text view: white 9sp text on a fixed drawable background, hidden until setData
 * receives non-empty text. Empty or null text hides it again, so callers can pass raw values
 * without checking them first.
 */
package com.dorrera.jiheuniversity.ui.personal_center;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrera.jiheuniversity.R;

public class PersonalPositionView extends AppCompatTextView {

    public PersonalPositionView(Context context) {
        this(context, null);
    }

    public PersonalPositionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Starts hidden so an unfilled badge takes no space.
        setVisibility(GONE);
        setTextSize(9f);
        setTextColor(Color.WHITE);
        setBackgroundResource(R.drawable.bg_personal_view);
    }

    public void setData(String data) {
        if (!TextUtils.isEmpty(data)) {
            setVisibility(VISIBLE);
            setText(data);
        } else {
            setVisibility(GONE);
        }
    }

}
