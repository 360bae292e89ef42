/*
 * Shows a screen titled as an account-mismatch notice, opened through show. It only supplies the
 * layout and the title and does no work of its own.
 */
package com.dorrera.jiheuniversity.vp.personal_center.pc_login;

import android.content.Context;
import android.content.Intent;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;

public class PCLoginDisaccordActivity extends WxActivtiy<Object, PCLoginDisaccordView, PCLoginDisaccordPresenter>  {

    /**
     * Starts the screen with no extras.
     */
    public static void show(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext,PCLoginDisaccordActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_p_c_login_disaccord;
    }

    @Override
    public String setAppTitle() {
        return "用户账号不匹配";
    }

}
