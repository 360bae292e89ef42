/*
 * Shows experience-card groups as a refreshable list and keeps card statistics for the same
 * screen. Each row expands to reveal its cards in a nested list. onRefresh runs the base refresh
 * and then asks UsedExperiencePresenter for card stats, which come back through setIncomeDetail. A
 * refresh is triggered by a REFRESH_DIRECT_NUMBER bus message, by the
 * CHANGE_CARD_TYPE_DETAIL_SUCCESS event, or indirectly by setPid. execHeadView overrides the
 * presenter's default query filters that are sent with list requests.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.used.experience;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.ui.agency.CardOptionView;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.adapte.ChartCardUsedAdapter;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.event.LiveDataBus;

public class UsedExperienceFragment extends WxListQuickFragment<ExperienceGroupModel.ListNotUseBean, UsedExperienceView, UsedExperiencePresenter> implements UsedExperienceView {
    private CardOptionView mViewCardOption;
    private String typeCard;
    private String codeType;
    private CardStatsModel incomeDetail;

    /**
     * Stores codeType and the stats model under the keys "codeType" and "cardStatsModel", which
     * getParamsFromBundle reads back, so the two places must use the same keys.
     */
    public static UsedExperienceFragment getInstance(String codeType, CardStatsModel incomeDetail){
        Bundle bundle = new Bundle();
        bundle.putString("codeType",codeType);
        bundle.putSerializable("cardStatsModel",incomeDetail);
        UsedExperienceFragment fragment = new UsedExperienceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        codeType = getParamsString("codeType");
        // 卡的详情
        incomeDetail = (CardStatsModel) getParams("cardStatsModel");
    }

    @Override
    protected void init(View contentView) {
        super.init(contentView);
        mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.di1));
        // The observer is bound to this fragment as lifecycle owner. MyCardFragment listens on the
        // same REFRESH_DIRECT_NUMBER channel, so one message refreshes both screens.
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
        getPresenter().getCardInfo();
    }

    @Override
    public void event(int id) {
        super.event(id);
        switch (id){
            case WxAction.CHANGE_CARD_TYPE_DETAIL_SUCCESS:
                onRefresh();
                break;
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public UsedExperiencePresenter createPresenter() {
        return new UsedExperiencePresenter();
    }

    /**
     * Rows are inflated from item_used_card_experience and bound in doConvert; the page uses the
     * title-less refresh layout and a wrapped empty view.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setRefreshEnable(true)
                .setUseWrapEmptyView(true)
                .setItemResourceId(R.layout.item_used_card_experience)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle);
    }

    /**
     * Holders are recycled, so every bind first resets the row to collapsed (arrow image,
     * unselected, nested list gone); otherwise a reused row would keep another group's expanded
     * state.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, ExperienceGroupModel.ListNotUseBean item, int position) {
        TextView tvOption = helper.getView(R.id.tv_option);
        WxTextView wtvOption = helper.getView(R.id.wtv_option);
        wtvOption.setVisibility(View.GONE);
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivTransfer = helper.getView(R.id.iv_transfer);
        LinearLayout llOption = helper.getView(R.id.ll_option);
        RecyclerView recycleView = helper.getView(R.id.recycle_view);
        // For example, a group with duration 7 and three cards shows "体验卡（7天）" and "3张".
        tvTitle.setText("体验卡（" + item.getDuration() + "天）");
        tvOption.setText(Pub.getListSize(item.getList()) + "张");
        ivTransfer.setImageResource(R.drawable.ic_jt_hs_xh);
        ivTransfer.setSelected(false);
        recycleView.setVisibility(View.GONE);
        // The arrow's selected flag is the only record of whether the row is expanded; each tap
        // flips it and swaps the icon and the nested list's visibility together.
        llOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivTransfer.isSelected()){
                    ivTransfer.setImageResource(R.drawable.ic_jt_hs_xh);
                    ivTransfer.setSelected(false);
                    recycleView.setVisibility(View.GONE);
                }else {
                    ivTransfer.setImageResource(R.drawable.ic_a_tille_x_xh);
                    ivTransfer.setSelected(true);
                    recycleView.setVisibility(View.VISIBLE);
                }
            }
        });
        // A new ChartCardUsedAdapter is created on every bind and filled with this group's cards,
        // so nested rows never carry data over from another group.
        RecyclerViewUtils.initRecyclerView(recycleView,getContext());
        ChartCardUsedAdapter adapter = new ChartCardUsedAdapter(R.layout.item_child_used_card_exp);
        recycleView.setAdapter(adapter);
        adapter.setNewData(item.getList());
    }

    /**
     * Replaces the presenter defaults (type0 "2", code_type "1") with type0 "1" and code_type "2";
     * setMap sends these with each list request.
     */
    @Override
    protected void execHeadView() {
        super.execHeadView();
        getPresenter().setType0(1);
        getPresenter().setCodeType("2");
    }

    @Override
    public void setIncomeDetail(CardStatsModel model) {
        // A null model leaves the stats that came from the arguments or from an earlier call in
        // place, instead of clearing them.
        if (model != null) {
            incomeDetail = model;
        }
        if(mViewCardOption != null && incomeDetail != null){
            mViewCardOption.setNum(incomeDetail.getUsed_academy_count(), incomeDetail.getUsed_collage_count());
        }else{
            if(mViewCardOption != null && incomeDetail != null)
                mViewCardOption.setSingleNum(incomeDetail.getLeave_academy_count());
        }
    }

    /**
     * The presenter stores the pid and calls back onRefresh, so both the list and the stats are
     * reloaded with the new pid.
     */
    public void setPid(String pid) {
        getPresenter().setPid(pid);
    }
}
