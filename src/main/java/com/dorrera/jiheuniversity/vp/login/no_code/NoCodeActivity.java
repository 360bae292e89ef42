package com.dorrera.jiheuniversity.vp.login.no_code;

import android.content.Context;
import android.content.Intent;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;

/**
 * Static help page whose title asks why the SMS verification code does not arrive. It shows only a
 * layout and a title.
 */
public class NoCodeActivity extends WxActivtiy {

    public static void show(Context context) {
        context.startActivity(new Intent(context, NoCodeActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_no_code;
    }

    @Override
    public String setAppTitle() {
        return "为什么收不到验证码短信？";
    }
}
