/*
 * Lists direct-card records as a grouped list. show starts the screen with an isChildAgency extra,
 * and the presenter chooses which request to make from that flag. doConvert binds each row and
 * gives it a month-style header taken from created_at, shown only where it differs from the row
 * above.
 */
package com.dorrera.jiheuniversity.vp.agency.child.direct_card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.base.Pub;

public class ChildDirectCardActivity extends WxListQuickActivity<CardDetailModel, ChildDirectCardView, ChildDirectCardPresenter> implements ChildDirectCardView {
    /**
     * Stores the flag under the key "isChildAgency", the same key ChildDirectCardPresenter reads
     * in handleArguments.
     */
    public static void show(Context context, boolean isChildAgency) {
        Intent intent = new Intent(context, ChildDirectCardActivity.class);
        intent.putExtra("isChildAgency", isChildAgency);
        context.startActivity(intent);
    }

    @Override
    public ChildDirectCardPresenter createPresenter() {
        return new ChildDirectCardPresenter();
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Supplies the screen layout, the per-row layout and the title to the base list activity.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.item_child_direct_card)
                .setAppTitle("直推卡记录");
    }

    @Override
    protected void doConvert(BaseViewHolder helper, CardDetailModel item, int position) {
        TextView tvClassify = helper.getView(R.id.tv_classify);
        // The header is the first seven characters of created_at with dashes turned into dots, so
        // "1234-56-78" gives "1234.56". A null, empty or shorter value gives an empty header.
        String classify = !TextUtils.isEmpty(item.getCreated_at()) && item.getCreated_at().length() > 6 ? item.getCreated_at().substring(0, 7) : "";
        tvClassify.setText(classify.replace("-", "."));
        if (position == 0) {
            tvClassify.setVisibility(View.VISIBLE);
        } else {
            // Builds the previous row's prefix the same way, so a run of rows sharing a prefix
            // shows the header only once. Two adjacent rows that both lack created_at also count
            // as equal.
            CardDetailModel memberBean = getData().get(position - 1);
            String memberClassify = !TextUtils.isEmpty(memberBean.getCreated_at()) && memberBean.getCreated_at().length() > 6 ? memberBean.getCreated_at().substring(0, 7) : "";
            tvClassify.setVisibility(TextUtils.equals(classify, memberClassify) ? View.GONE : View.VISIBLE);
        }
        ((TextView) helper.getView(R.id.wtv_title)).setText(item.getCardTypeString());
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvNickName = helper.getView(R.id.tv_nickname);
        ((TextView) helper.getView(R.id.tv_info)).setText(Pub.getDefaultString("", item.getNums()) + "张");
        tvStatus.setText(item.getCreated_at());
        tvNickName.setText(Pub.getDefaultString("", item.getNickname()));
    }
}
