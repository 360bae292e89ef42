/*
 * Binds one used-card record per row of a chart's list, showing the user's name, the time the card
 * was used and the account.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.adapte;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;

/**
 * 图表内部使用的
 */
public class ChartCardUsedAdapter extends BaseQuickAdapter<CardDetailModel, BaseViewHolder> {

    public ChartCardUsedAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardDetailModel item) {
        TextView tv_number = helper.getView(R.id.tv_number);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_option = helper.getView(R.id.tv_option);
        // An empty name clears the text rather than showing the bare label, which matters because
        // rows are recycled and would otherwise keep an earlier name.
        if (!TextUtils.isEmpty(item.getUse_name())) {
            tv_number.setText(String.format("使用者：%s", TextUtils.isEmpty(item.getUse_name()) ? "" : item.getUse_name()));
        } else {
            tv_number.setText("");
        }
        tv_time.setText(item.getUsed_at());
        // use_mobile is formatted as it is, so a null value shows as the text "null" after the
        // label.
        tv_option.setText(String.format("账号：%s", item.getUse_mobile()));
    }
}
