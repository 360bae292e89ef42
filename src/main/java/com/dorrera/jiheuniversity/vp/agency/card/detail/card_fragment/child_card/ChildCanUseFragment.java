/*
 * Shows the cards a child agency can still use, as collapsible groups, each with a title, a count
 * and a nested list of its cards. ChildCanUsePresenter loads the groups. Each row is drawn by
 * doConvert, which asks the presenter for its card mode to pick the title. The list reloads when a
 * value is posted on "REFRESH_DIRECT_NUMBER" or when a new pid is set.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.child_card;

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
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.adapte.ChildCardAdapter;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.event.LiveDataBus;

/**
 * 获取可用列表
 */
public class ChildCanUseFragment extends WxListQuickFragment<ExperienceGroupModel.ListNotUseBean, ChildCanUseView, ChildCanUsePresenter> implements ChildCanUseView {

    /**
     * Filled from the "agentId" argument in getParamsFromBundle.
     */
    private String agentId;
    /**
     * The bundle keys "codeType" and "agentId" are the same ones
     * ChildCanUsePresenter.handleArguments reads, so a rename must change both sides.
     */
    public static ChildCanUseFragment getInstance(String codeType, String agentId) {
        ChildCanUseFragment fragment = new ChildCanUseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codeType", codeType);
        bundle.putString("agentId", agentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        agentId = getParamsString("agentId");
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        getParamsString("codeType");
        // Pull-to-refresh is off, so reloads come only from the event bus, setPid or a direct
        // onRefresh call.
        return new BaseQuickControl.Builder()
                .setRefreshEnable(false)
                .setItemResourceId(R.layout.item_can_use_card_experience)
                .setLayoutResId(R.layout.fragment_can_use_card);
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
    }



    /**
     * Binds one group: the title comes from the presenter's card mode, and the count label, the
     * collapse arrow and the nested card list come from item.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, ExperienceGroupModel.ListNotUseBean item, int postion) {
        TextView title = (TextView) helper.getView(R.id.tv_option);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);

        WxTextView button = helper.getView(R.id.wtv_option);
        button.setVisibility(View.GONE);
        // In direct-card mode, type "2" sets 学堂卡 and type "1" sets R级社员; any other type sets no
        // text here.
        if (getPresenter().isDirectCard()) {
            if (TextUtils.equals(item.getType(), "2")){
                tv_title.setText("学堂卡");
            }else if (TextUtils.equals(item.getType(), "1")){
                tv_title.setText("R级社员");
            }
        }else {
            // Experience-card mode puts the duration in the title; for example, a duration of 30
            // gives "体验卡-30天".
            tv_title.setText("体验卡-"+item.getDuration()+"天");
        }
        ImageView ivDown = (ImageView) helper.getView(R.id.iv_transfer);//隐藏收起
        LinearLayout llOption = (LinearLayout) helper.getView(R.id.ll_option);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycle_view);
        // The label is the size of the item's card list plus "张", so 3 cards show "3张".
        title.setText(Pub.getListSize(item.getList())+"张");
        // Every bind starts the row collapsed, because view holders are reused and a recycled row
        // would otherwise keep the previous row's expanded state.
        ivDown.setImageResource(R.drawable.ic_jt_hs_xh);
        ivDown.setSelected(false);
        recyclerView.setVisibility(View.GONE);

        // The arrow's selected state is the only record of whether the row is expanded; each tap
        // flips it and shows or hides the nested list to match.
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


        // A new ChildCardAdapter is made on every bind and is given the current item's card list.
        RecyclerViewUtils.initRecyclerView(recyclerView,getContext());
        ChildCardAdapter adapter = new ChildCardAdapter(R.layout.item_child_used_card,false);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getList());

    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Each value posted under "REFRESH_DIRECT_NUMBER" reloads the list, observed with this
        // fragment as the lifecycle owner.
        LiveDataBus.viscous("REFRESH_DIRECT_NUMBER",Object.class, this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onRefresh();
            }
        });
    }


    @Override
    public ChildCanUsePresenter createPresenter() {
        return new ChildCanUsePresenter();
    }



    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * The presenter stores the pid and triggers a refresh, so the next request is filtered by it.
     */
    public void setPid(String pid) {
        getPresenter().setPid(pid);
    }
    /**
     * This only stores the mode and does not reload, so it takes effect on the next refresh.
     */
    public void setCodeType(String codeType) {
        getPresenter().setCodeType(codeType);
    }
}
