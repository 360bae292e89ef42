/*
 * Shows four account amounts of a lecturer, each converted from fen to yuan, taken from the center
 * model passed in as an argument. Nothing is fetched here. When the model or its account info is
 * missing, every field shows the zero-RMB string.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer;

import android.view.View;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.lecturer.HttpAccountInfo;
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCenter;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.Pub;

/**
 * 累计收益：讲师中心带来的 "model"（HttpLecturerCenter）里的账户金额，分转元显示。
 */
public class FragmentAccumulatedIncome extends WxFragment {

    @Override
    public String setAppTitle() {
        return "累计收益";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_accumulated_income;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The cast has no type check, so the caller must put an HttpLecturerCenter, or nothing,
        // under "model".
        HttpLecturerCenter center = (HttpLecturerCenter) getParams("model");
        HttpAccountInfo info = center == null ? null : center.getAccount_info();
        // Used when the account block is absent, and passed to getDefaultString as the default for
        // each converted amount.
        String zero = getString(R.string.rmb_zero);
        ((TextView) view.findViewById(R.id.total_fee)).setText(info == null ? zero : Pub.getDefaultString(zero, Pub.getFenToYuan(info.getTotal_fee())));
        ((TextView) view.findViewById(R.id.withdraw_fee)).setText(info == null ? zero : Pub.getDefaultString(zero, Pub.getFenToYuan(info.getWithdraw_fee())));
        ((TextView) view.findViewById(R.id.withdrawed_fee)).setText(info == null ? zero : Pub.getDefaultString(zero, Pub.getFenToYuan(info.getWithdrawed_fee())));
        ((TextView) view.findViewById(R.id.freeze_fee)).setText(info == null ? zero : Pub.getDefaultString(zero, Pub.getFenToYuan(info.getFreeze_fee())));
    }
}
