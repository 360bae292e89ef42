/*
 * Shows the user's card purchase history as a list built on WxListQuickFragment, with
 * RecordBuyCardPresenter loading the pages. initWxQuickParams picks the page layout, the row
 * layout and the title. doConvert fills each row and opens the order's result detail on tap. Rows
 * are grouped under a heading made from the first seven characters of their creation time, shown
 * only where that value changes from the previous row.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.order.CardOrderInfo;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.common.ResultDetailActivity;

public class RecordBuyCardFragment extends WxListQuickFragment<CardOrderInfo, RecordBuyCardView, RecordBuyCardPresenter> implements RecordBuyCardView {
    /**
     * Attaches an empty argument bundle.
     */
    public static RecordBuyCardFragment newInstance() {

        Bundle args = new Bundle();

        RecordBuyCardFragment fragment = new RecordBuyCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.item_layout_record_buy_card)
                .setAppTitle("购卡记录");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public RecordBuyCardPresenter createPresenter() {
        return new RecordBuyCardPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, CardOrderInfo item, int position) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDuration = helper.getView(R.id.tv_duration);
        tvDuration.setText(String.format("有效期：%s",item.getDuration()));
        // Requires created_at to have at least seven characters; otherwise substring throws
        // StringIndexOutOfBoundsException.
        String orderTime = item.getCreated_at().substring(0,7);
        tvTitle.setText(orderTime);
        if (position == 0){
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            // Consecutive rows whose created_at share the first seven characters show the heading
            // once. With rows 0, 1 and 2 sharing that prefix and row 3 differing, only rows 0 and
            // 3 show it. Visibility is set on every bind because RecyclerView reuses row views.
            String lastOrderTime = getData().get(position - 1).getCreated_at().substring(0,7);
            tvTitle.setVisibility(orderTime.equals(lastOrderTime) ? View.GONE : View.VISIBLE);
        }
        TextView tvTag = helper.getView(R.id.tv_card_name);
        tvTag.setText(item.getCard_name());
        TextView tvCreateTime = helper.getView(R.id.tv_create_time);
        tvCreateTime.setText(item.getCreated_at());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures item, so a tap opens the detail of the order that this row
                // was last bound to.
                ResultDetailActivity.show(getContext(),item.getOrder_id());
            }
        });
    }
}
