/*
 * Shows a refreshable list of experience-card groups, and each row expands to reveal the cards in
 * that group. StudyUsedExpPresenter builds each request from its codeType, type0 and optional pid
 * fields. It then calls back setTotalCount with the whole response and setList with its list_use
 * rows. The fragment sets the presenter's parameters in execHeadView and reloads on a LiveDataBus
 * key or on a card-type-change event. It also forwards the used and unused totals to the hosting
 * ExperienceCardDetailActivity.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card.used;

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
import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.agency.card.detail.ExperienceCardDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.adapte.ChartCardUsedAdapter;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.event.LiveDataBus;

import java.util.List;

/**
 * 使用记录
 *
 */

public class StudyUsedExpFragment extends WxListQuickFragment<ExperienceGroupModel.ListNotUseBean, StudyUsedExpView, StudyUsedExpPresenter>
        implements StudyUsedExpView {
    private String typeCard;

    /**
     * Returns true to enable the base class's event handling, which event() below depends on.
     */
    @Override
    public boolean eventEnable() {
        return true;
    }

    List<HttpServerConstant.CardTypeBean> cardTypeBeans;
    private String codeType;

    /**
     * Stores code_type under "codeType" and the stats model under "cardStatsModel".
     * getParamsFromBundle reads back only "codeType", and the presenter reads the same key in
     * handleArguments.
     */
    public static StudyUsedExpFragment getStudyInstance(String code_type, CardStatsModel cardStatsModel) {
        StudyUsedExpFragment f = new StudyUsedExpFragment();
        Bundle b = new Bundle();
        b.putString("codeType", code_type);
        b.putSerializable("cardStatsModel", cardStatsModel);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        codeType = getParamsString("codeType");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.di1));
        // Any value posted on the REFRESH_DIRECT_NUMBER key reloads the list; the posted payload
        // itself is ignored.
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
    }

    @Override
    public void event(int eventType) {
        super.event(eventType);
        // Only CHANGE_CARD_TYPE_DETAIL_SUCCESS triggers a reload here; other event types go only
        // to the base handler.
        if (eventType == WxAction.CHANGE_CARD_TYPE_DETAIL_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public StudyUsedExpPresenter createPresenter() {
        return new StudyUsedExpPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, ExperienceGroupModel.ListNotUseBean model, int position) {
        TextView textView = helper.getView(R.id.tv_option);
        WxTextView txtView = helper.getView(R.id.wtv_option);
        txtView.setVisibility(View.GONE);
        TextView txtGroup = helper.getView(R.id.tv_title);
        ImageView imgTriangle = helper.getView(R.id.iv_transfer);
        LinearLayout llOption = helper.getView(R.id.ll_option);
        RecyclerView recyclerView = helper.getView(R.id.recycle_view);
        txtGroup.setText("体验卡（" + model.getDuration() + "）");
        // The count is the size of the group's card list as given by Pub.getListSize, so a group
        // of three cards shows "3张".
        textView.setText(Pub.getListSize(model.getList()) + "张");
        // Expanded state lives in the triangle's selected flag, not in the model, so each bind
        // starts a row collapsed.
        imgTriangle.setImageResource(R.drawable.ic_jt_hs_xh);
        imgTriangle.setSelected(false);
        recyclerView.setVisibility(View.GONE);
        // The listener captures this row's own triangle and nested list, so a tap flips only this
        // row, and the triangle's selected flag decides which direction it flips.
        llOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgTriangle.isSelected()) {
                    imgTriangle.setImageResource(R.drawable.ic_jt_hs_xh);
                    imgTriangle.setSelected(false);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    imgTriangle.setImageResource(R.drawable.ic_a_tille_x_xh);
                    imgTriangle.setSelected(true);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The nested list is set up and given a new adapter on every bind, so a recycled row shows
        // only this group's cards.
        RecyclerViewUtils.initRecyclerView(recyclerView, getContext());
        ChartCardUsedAdapter orderAdapter = new ChartCardUsedAdapter(R.layout.item_child_used_card_exp);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setNewData(model.getList());
    }


    @Override
    protected void execHeadView() {
        super.execHeadView();
        // Sets type0 to 1 and code_type to "2" on the presenter, replacing its defaults of "2" and
        // "1". setMap reads these fields when it builds each request.
        getPresenter().setType0(1);
        getPresenter().setCodeType("2");
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Enables pull-to-refresh and the wrapped empty view, and names the row layout that
        // doConvert fills and the page layout.
        return new BaseQuickControl.Builder()
                .setRefreshEnable(true)
                .setUseWrapEmptyView(true)
                .setItemResourceId(R.layout.item_used_card_study_exp)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle);
    }


    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> cardTypeBeans) {
        this.cardTypeBeans = cardTypeBeans;
    }

    /**
     * Hands the pid to the presenter, which stores it and reloads right away; an empty pid drops
     * the filter from the next request.
     */
    public void setPid(String pid) {
        getPresenter().setPid(pid);
    }

    @Override
    public void setTotalCount(ExperienceGroupModel cardDetailModel) {
        // Called by the presenter with the whole response, and a null model changes nothing. The
        // host must be an ExperienceCardDetailActivity, because the cast fails for any other
        // activity. Both setTotalUsed and setAllCount receive the same used and unused counts.
        if (cardDetailModel == null)
            return;

        if (getHoldingActivity() != null) {
            ExperienceCardDetailActivity experienceCardDetailActivity = (ExperienceCardDetailActivity) getHoldingActivity();
            experienceCardDetailActivity.setTotalUsed(cardDetailModel.getStatus_use(),cardDetailModel.getStatus_not_use());
            experienceCardDetailActivity.setAllCount(cardDetailModel.getStatus_use(), cardDetailModel.getStatus_not_use());
        }
    }


}
