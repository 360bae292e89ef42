/*
 * Shows a paged list of used cards, grouped under a title made from the first seven characters of
 * each row's used_at. The codeType argument picks the layout and the request filters. Type "1"
 * gets a header whose option view changes the presenter's type0 and reloads the list. Every other
 * type fixes type0 to 1 and code_type to "2". Each refresh also asks the presenter for card stats,
 * which come back through setIncomeDetail to update the header counts. Refreshes come from the
 * header, from the REFRESH_DIRECT_NUMBER bus key and from the CHANGE_CARD_TYPE_DETAIL_SUCCESS
 * event.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.ui.agency.CardOptionView;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.batch.AgencyCardOpenRecordActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.core.event.LiveDataBus;

import java.util.List;

public class UsedCardFragment extends WxListQuickFragment<CardDetailModel, UsedCardView, UsedCardPresenter> implements UsedCardView {

    private String codeType;
    private List<HttpServerConstant.CardTypeBean> cardTypeBeans;
    private String typeCard;
    /**
     * Card stats shown in the header: first taken from the arguments, then replaced by each
     * non-null result of getCardInfo.
     */
    private CardStatsModel incomeDetail;
    private CardOptionView mViewCardOption;

    /**
     * Stores codeType and the stats under the keys that getParamsFromBundle reads back; the
     * presenter reads codeType under the same key in handleArguments.
     */
    public static UsedCardFragment getInstance(String codeType, CardStatsModel incomeDetail) {
        UsedCardFragment usedCardFragment = new UsedCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codeType", codeType);
        bundle.putSerializable("cardStatsModel", incomeDetail);
        usedCardFragment.setArguments(bundle);
        return usedCardFragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        codeType = getParamsString("codeType");
        incomeDetail = (CardStatsModel) getParams("cardStatsModel");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Any value posted on this key only triggers a full refresh; its content is ignored.
        LiveDataBus.viscous("REFRESH_DIRECT_NUMBER", Object.class, this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onRefresh();

            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads the header counts alongside the list refresh done by the superclass.
        getPresenter().getCardInfo();
    }

    @Override
    public void event(int code) {
        super.event(code);
        if (code == WxAction.CHANGE_CARD_TYPE_DETAIL_SUCCESS) {
            onRefresh();
        }
    }


    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public UsedCardPresenter createPresenter() {
        return new UsedCardPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, CardDetailModel usedCardModel, int position) {
        TextView tvClassify = helper.getView(R.id.tv_classify);
        TextView tvNumber = helper.getView(R.id.tv_number);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvOption = helper.getView(R.id.tv_option);
        TextView tvOptionSend = helper.getView(R.id.tv_option_send);
        ImageView ivOption = helper.getView(R.id.iv_option);
        TextView tvCancel = helper.getView(R.id.tv_cancel);

        // 按年月显示分组标题
        String year = "";
        // A used_at of seven characters or fewer leaves year empty. The title is then blank, and
        // because an empty string never matches a seven-character prefix, it stays visible.
        if (!TextUtils.isEmpty(usedCardModel.getUsed_at()) && usedCardModel.getUsed_at().length() > 7) {
            year = usedCardModel.getUsed_at().substring(0, 7);
            tvClassify.setText(year);
        } else {
            tvClassify.setText("");
        }
        // The title is hidden when the previous row has the same prefix. The direct list's header
        // takes adapter position 0, so its row above is data index position - 2.
        if (TextUtils.equals(codeType, CardDetailModel.DIRECT_CARD_TYPE)) {
            if (position == 1) {
                tvClassify.setVisibility(View.VISIBLE);
            } else {
                String remark1 = getData().get(position - 2).getUsed_at();
                tvClassify.setVisibility(remark1 != null && remark1.length() >= 7 && year.equals(remark1.substring(0, 7)) ? View.GONE : View.VISIBLE);
            }
        } else if (TextUtils.equals(codeType, CardDetailModel.EXPERIENCE_CARD_TYPE)) {
            // Without a header, the first row is adapter position 0 and the row above it is data
            // index position - 1. For example, the row at position 3 is hidden when data item 2
            // shares its prefix.
            if (position == 0) {
                tvClassify.setVisibility(View.VISIBLE);
            } else {
                String remark1 = getData().get(position - 1).getUsed_at();
                tvClassify.setVisibility(remark1 != null && remark1.length() >= 7 && year.equals(remark1.substring(0, 7)) ? View.GONE : View.VISIBLE);
            }
        }

        tvCancel.setVisibility(View.GONE);
        ivOption.setVisibility(View.GONE);
        tvOptionSend.setVisibility(View.GONE);
        tvOption.setVisibility(View.VISIBLE);
        // The user line is filled only for a non-empty nickname and cleared otherwise, so a
        // recycled row never keeps an earlier name.
        if (!TextUtils.isEmpty(usedCardModel.getNickname())) {
            tvNumber.setText(String.format("使用者：%s", TextUtils.isEmpty(usedCardModel.getNickname()) ? "" : usedCardModel.getNickname()));
        } else {
            tvNumber.setText("");
        }
        tvTime.setText(usedCardModel.getUsed_at());
        tvOption.setVisibility(View.VISIBLE);
        tvOptionSend.setVisibility(View.GONE);


        tvOption.setText(String.format("账号：%s", usedCardModel.getMobile()));
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        ImageView ivSelect = (ImageView) findHeadViewById(R.id.iv_select);
        ivSelect.setVisibility(View.VISIBLE);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开多选页面
                AgencyCardOpenRecordActivity.show(getContext(), false);
            }
        });

        // Any codeType other than "1" skips the option view and requests with type0 1 and
        // code_type "2".
        if (!TextUtils.equals(codeType, "1")) {
            getPresenter().setType0(1);
            getPresenter().setCodeType("2");
            return;
        }



        mViewCardOption = mHeadView.findViewById(R.id.view_card_option);
        mViewCardOption.setAgencyData();

        mViewCardOption.setOnOptionListener(new CardOptionView.OnOptionListener() {
            @Override
            public void onOption(int index) {
                // Maps the option view's index to the type0 sent to the server: 0 becomes 2, 1
                // stays 1, and any other index is sent unchanged.
                if (index == 0) {
                    index = 2;
                } else if (index == 1) {
                    index = 1;
                }
                getPresenter().setType0(index);
                onRefresh();
            }
        });
        // Shows the counts from the arguments right away, before getCardInfo returns fresher
        // numbers.
        if (mViewCardOption != null && incomeDetail != null) {
            mViewCardOption.setNum(incomeDetail.getUsed_academy_count(), incomeDetail.getUsed_collage_count());
        }

    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        String codeType = getParamsString("codeType");
        // Only codeTypes "2" and "1" get a layout, and only "1" adds the head_card_type header;
        // any other value returns null.
        if (TextUtils.equals(codeType, "2")) {
            return new BaseQuickControl.Builder()
                    .setRefreshEnable(false)
                    .setUseWrapEmptyView(true)
                    .setItemResourceId(R.layout.item_used_card)
                    .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle);
        }
        else if (TextUtils.equals(codeType, "1")) {
            return new BaseQuickControl.Builder()
                    .setRefreshEnable(false)
                    .setUseWrapEmptyView(true)
                    .setHeadViewId(R.layout.head_card_type)
                    .setItemResourceId(R.layout.item_used_card)
                    .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle);
        }

        return null;
    }

    @Override
    public void setIncomeDetail(CardStatsModel incomeDetail) {
        // A null result keeps the previous stats. The counts are shown only when the option view
        // exists, which happens just for codeType "1".
        if (incomeDetail != null)
            this.incomeDetail = incomeDetail;
        if (mViewCardOption != null && this.incomeDetail != null) {
            mViewCardOption.setNum(this.incomeDetail.getUsed_academy_count(), this.incomeDetail.getUsed_collage_count());
        } else if (mViewCardOption != null && this.incomeDetail != null) {
            mViewCardOption.setSingleNum(this.incomeDetail.getLeave_academy_count());
        }
    }


    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> typeList) {
        this.cardTypeBeans = typeList;

    }
}
