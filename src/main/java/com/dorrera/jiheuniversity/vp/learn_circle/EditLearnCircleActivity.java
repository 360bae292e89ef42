/*
 * Settings screen for an existing learn circle that opens CreateLearnCircleActivity on one of two
 * steps for the same circle. newInstance puts learn_id into the intent extras, getParamsFromBundle
 * reads it back, and onClick passes it on with step 0 or step 1.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;

public class EditLearnCircleActivity extends WxActivtiy {
    String learn_id;

    public static void newInstance(Context context, String learn_id) {
        Intent i = new Intent(context, EditLearnCircleActivity.class);
        i.putExtra("learn_id", learn_id);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_edit_learn_circle;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id = getParamsString("learn_id");
    }

    @Override
    public String setAppTitle() {
        return "圈子设置";
    }

    /**
     * The two layout ids map to steps 0 and 1. Clicks on any other id do nothing.
     */
    @OnClick({R.id.layout_step1, R.id.layout_step2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_step1:
                CreateLearnCircleActivity.show(getContext(), learn_id, 0);
                break;
            case R.id.layout_step2:
                CreateLearnCircleActivity.show(getContext(), learn_id, 1);
                break;
        }
    }
}
