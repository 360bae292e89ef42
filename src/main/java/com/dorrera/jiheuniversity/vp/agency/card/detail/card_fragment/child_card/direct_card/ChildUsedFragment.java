/*
 * Shows the cards a child agency has already used, as collapsible groups like the can-use list,
 * with the same title rules and a nested ChartCardUsedAdapter per group. ChildUsedPresenter loads
 * the groups and also reports the used and not-used totals. setTotal passes these to the host
 * ChildAgencyCardPackageActivity. Reloads come from the "REFRESH_DIRECT_NUMBER" event, from setPid
 * and from onRefresh.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.child_card.direct_card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.adapte.ChartCardUsedAdapter;
import com.dorrera.jiheuniversity.vp.agency.child.info.card_package.ChildAgencyCardPackageActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.event.LiveDataBus;

import java.util.List;

public class ChildUsedFragment extends WxListQuickFragment<ExperienceGroupModel.ListNotUseBean, ChildUsedView, ChildUsedPresenter> implements ChildUsedView {
    private String agentId;
    /**
     * Written only by setTypeList.
     */
    List<HttpServerConstant.CardTypeBean> cardTypeBeans;
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setRefreshEnable(false)
                .setItemResourceId(R.layout.item_used_card_child)
                .setLayoutResId(R.layout.fragment_can_use_card);
    }

    /**
     * Uses the same "codeType" and "agentId" keys that ChildUsedPresenter.handleArguments reads.
     */
    public static ChildUsedFragment getInstance(String codeType, String agentId) {
        ChildUsedFragment fragment = new ChildUsedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codeType", codeType);
        bundle.putString("agentId", agentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ChildUsedPresenter createPresenter() {
        return new ChildUsedPresenter();
    }

    /**
     * Binds one used-card group: a title based on mode and type, a count label, and a collapsible
     * nested list.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, ExperienceGroupModel.ListNotUseBean item, int postion) {
        TextView title = (TextView) helper.getView(R.id.tv_option);
        WxTextView button = helper.getView(R.id.wtv_option);
        button.setVisibility(View.GONE);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        ImageView ivDown = (ImageView) helper.getView(R.id.iv_transfer);//隐藏收起
        LinearLayout llOption = (LinearLayout) helper.getView(R.id.ll_option);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycle_view);
        // Direct-card mode maps type "2" to 学堂卡 and "1" to R级社员; experience mode shows the
        // duration, for example 7 becomes "体验卡-7天".
        if (getPresenter().isDirectCard()) {
            if (TextUtils.equals(item.getType(), "2")){
                tv_title.setText("学堂卡");
            }else if (TextUtils.equals(item.getType(), "1")){
                tv_title.setText("R级社员");
            }
        }else {
            tv_title.setText("体验卡-"+item.getDuration()+"天");
        }
        // A group holding 5 cards shows "5张".
        title.setText(Pub.getListSize(item.getList())+"张");
        // Resetting to collapsed on every bind stops a recycled holder from carrying over the
        // expanded state of the row it showed before.
        ivDown.setImageResource(R.drawable.ic_jt_hs_xh);
        ivDown.setSelected(false);
        recyclerView.setVisibility(View.GONE);
        // The arrow's selected flag doubles as the expanded state that the tap toggles.
        llOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ivDown.isSelected()) {
                    ivDown.setImageResource(R.drawable.ic_jt_hs_xh);
                    ivDown.setSelected(false);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    ivDown.setImageResource(R.drawable.ic_a_tille_x_xh);
                    ivDown.setSelected(true);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });


        // A fresh ChartCardUsedAdapter is built per bind from this group's card list.
        RecyclerViewUtils.initRecyclerView(recyclerView,getContext());
        ChartCardUsedAdapter adapter = new ChartCardUsedAdapter(R.layout.item_child_used_card_exp);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getList());
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Any post on "REFRESH_DIRECT_NUMBER" reloads the list while this fragment's lifecycle
        // allows it.
        LiveDataBus.viscous("REFRESH_DIRECT_NUMBER",Object.class, this, new Observer() {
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
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Reads the raw "agentId" argument and casts it to String.
        agentId = (String) getParams("agentId");
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
    }
    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> list) {
        cardTypeBeans = list;
    }

    /**
     * Casts the holding activity directly, so this fragment must be hosted by
     * ChildAgencyCardPackageActivity or the totals callback throws ClassCastException.
     */
    @Override
    public void setTotal(String status1, String status0) {
        ((ChildAgencyCardPackageActivity) getHoldingActivity()).setTotalUsed(status1, status0);
    }

    /**
     * The presenter stores the pid and reloads at once if a view is attached.
     */
    public void setPid(String pid) {
        getPresenter().setPid(pid);
    }
    /**
     * Changes the mode for later loads only; no refresh happens here.
     */
    public void setCodeType(String codeType) {
        getPresenter().setCodeType(codeType);
    }
}
