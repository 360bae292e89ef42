/*
 * Shows a paged, refreshable list of card-gift records for one agent. show() starts the screen
 * with the agent id as an intent extra, the presenter fetches the pages, and doConvert fills each
 * row from a CardDetailModel. The title, page layout and row layout all come from
 * initWxQuickParams.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.send_card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.base.Pub;

public class ChildAgencySendCardActivity extends WxListQuickActivity<CardDetailModel, ChildAgencySendCardView, ChildAgencySendCardPresenter> implements ChildAgencySendCardView {

    /**
     * The extra key "agentId" must match the key the presenter reads in handleArguments, because
     * that is where the presenter takes the agent id for every request.
     */
    public static void show(Context context, String agentId) {
        Intent intent = new Intent(context, ChildAgencySendCardActivity.class);
        intent.putExtra("agentId", agentId);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setAppTitle("赠卡记录")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle_white)
                .setItemResourceId(R.layout.item_child_agency_send_card)
                .setLoadEnable(true)
                .setRefreshEnable(true);
    }

    @Override
    public ChildAgencySendCardPresenter createPresenter() {
        return new ChildAgencySendCardPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, CardDetailModel item, int position) {
        TextView tv_number = helper.getView(R.id.tv_number);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        String name = "";
        if (!TextUtils.isEmpty(item.getCardTypeString())) {
            name += item.getCardTypeString();
        }
        // The duration suffix is added only when the card type text is present and the duration is
        // neither empty nor "0". For type 体验卡 with duration 7 the row reads 体验卡-7天; with duration
        // 0 it reads just 体验卡.
        if (!TextUtils.isEmpty(item.getCardTypeString())
                && !TextUtils.isEmpty(item.getDuration())
                && !TextUtils.equals(item.getDuration(), "0")) {
            name += "-" + item.getDuration() + "天";
        }
        tv_name.setText(name);
        tv_number.setText(Pub.getDefaultString("", item.getNums()) + "张");
        tv_time.setText(item.getCreated_at());
    }
}
