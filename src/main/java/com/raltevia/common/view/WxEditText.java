/*
 * Provides an edit field with grey hints, a custom cursor drawable, a bindable show/hide-password
 * toggle, and helpers that move prices between a whole number of hundredths and a two-decimal
 * display string. The toggle keeps its state in isShowPassword, which only the click listener
 * changes.
 */
package com.raltevia.common.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.raltevia.common.R;
import com.raltevia.common.base.Pub;

import java.lang.reflect.Field;

public class WxEditText extends AppCompatEditText {

    private boolean isShowPassword;

    public WxEditText(Context context) {
        this(context, null);
    }

    public WxEditText(Context context, AttributeSet attrs) {
        // Passes editTextStyle as the default style attribute so the normal edit field styling
        // still applies.
        this(context, attrs, R.attr.editTextStyle);
    }

    public WxEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setHintTextColor(ContextCompat.getColor(context, R.color.gray2));
        setCursorColor();
    }

    private void setCursorColor() {
        try {
            // Sets TextView's private cursor resource field by reflection; any failure is only
            // printed and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this, R.drawable.edittext_cursor_drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindImagePassword(ImageView imageView) {
        // Starts with the hidden-password icon; the field's transformation is not set here, so its
        // input type decides the initial masking.
        imageView.setBackgroundResource(R.drawable.ic_a_sign_notsee_xh);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPassword = !isShowPassword;
                if (isShowPassword) {//显示密码
                    imageView.setBackgroundResource(R.drawable.ic_a_sign_so_xh);
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    imageView.setBackgroundResource(R.drawable.ic_a_sign_notsee_xh);
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                imageView.invalidate();
            }
        });
    }

    //region 其他便捷操作
    public void setPrice(String price) {
        if (!Pub.isStringExists(price))
            setText("");
        else {
            int p = Pub.GetInt(price);
            int yuan = p / 100;
            // Adding 100 keeps a leading zero: p=1205 gives yuan 12 and fen 105, so "12.105", and
            // deleting the third-last character gives "12.05".
            int fen = p % 100 + 100;
            StringBuilder builder = new StringBuilder();
            builder.append(yuan).append(".").append(fen);
            builder.deleteCharAt(builder.length() - 3);
            setText(builder.toString());
        }
    }

    public String getPrice() {
        String p = getText().toString();
        // An empty field returns "0" without parsing.
        if (Pub.isStringEmpty(p))
            return "0";
        else
            return String.valueOf(Pub.GetInt(Pub.multiply100(p)));
    }

    //endregion
}
