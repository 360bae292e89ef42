/*
 * Shows a refreshable list of received-card records, one row per CardDetailModel, with rows loaded
 * by EarnRecordPresenter. initWxQuickParams picks the page layout and row layout, createPresenter
 * supplies the loader, and doConvert fills each row from its model. setTypeList has to exist
 * because EarnRecordView declares it, but it ignores the list it gets.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record.child;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;

import java.util.List;

public class EarnRecordFragment extends WxListQuickFragment<CardDetailModel, EarnRecordView, EarnRecordPresenter> implements EarnRecordView {

    public static EarnRecordFragment getInstance() {
        return new EarnRecordFragment();
    }


    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setRefreshEnable(true)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_agency_receive_card);
    }


    @Override
    public EarnRecordPresenter createPresenter() {
        return new EarnRecordPresenter();
    }

    /**
     * Binds one row: the card type string becomes the title and the count gets the "张" suffix, so
     * a nums value of 5 shows as "5张".
     */
    @Override
    protected void doConvert(BaseViewHolder helper, CardDetailModel item, int position) {
        TextView tvTitle = helper.getView(R.id.wtv_title);
        tvTitle.setText(item.getCardTypeString());

        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvNumber = helper.getView(R.id.tv_number);
        // The view named for status is given the record's creation time, not a status value.
        tvStatus.setText(item.getCreated_at());
        tvNumber.setText(item.getNums() + "张");
    }

    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> typeList) {

    }
}
