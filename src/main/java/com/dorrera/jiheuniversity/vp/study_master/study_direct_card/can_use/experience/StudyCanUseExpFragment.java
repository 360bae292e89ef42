/*
 * Shows unused experience cards as a refreshable list. Each row is one group with a duration and
 * its cards, and it expands into a child list of single cards. StudyCanUseExpPresenter fetches the
 * groups and returns them through setList, and doConvert binds each row and wires its share and
 * copy actions. Copying a card code takes two round trips: onCopy asks for the earlier copy count,
 * setCheckCardCopy asks the user to confirm when that count is at least one, and goCheckCardCopy
 * puts the code on the clipboard. Pull-to-refresh, the REFRESH_DIRECT_NUMBER bus key, the
 * card-type-change event and setPid each reload the list.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use.experience;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.ui.agency.BottomOptionView;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.adapte.ChildCardAdapter;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel;
import com.dorrera.jiheuniversity.vp.dialog.TransferCardDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.TransferExperienceDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.event.LiveDataBus;

import java.util.List;

/**
 * The generic parameters tie the row type ListNotUseBean to this view/presenter pair, and the
 * fragment itself is the StudyCanUseExpView that the presenter calls back into.
 */
public class StudyCanUseExpFragment extends WxListQuickFragment<ExperienceGroupModel.ListNotUseBean, StudyCanUseExpView, StudyCanUseExpPresenter>
                                            implements StudyCanUseExpView {
    private BottomOptionView mViewBottomOption;
    List<HttpServerConstant.CardTypeBean> cardTypeBeans;
    /**
     * Read from the arguments in getParamsFromBundle, while the request filter itself lives in the
     * presenter.
     */
    private String codeType;

    /**
     * Turns on pull-to-refresh and a wrapped empty view, and names the row layout and the page
     * layout for the quick-list base.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        getParamsString("codeType");
        return new BaseQuickControl.Builder()
                .setRefreshEnable(true)
                .setUseWrapEmptyView(true)
                .setItemResourceId(R.layout.item_can_use_card_study_master)
                .setLayoutResId(R.layout.fragment_can_use_card);
    }

    /**
     * Puts codeType and the serializable stats model into the arguments bundle, and codeType is
     * read back under the same key by getParamsFromBundle and by the presenter's handleArguments.
     */
    public static StudyCanUseExpFragment getStudyInstance(String codeType, CardStatsModel cardStatsModel) {
        StudyCanUseExpFragment fragment = new StudyCanUseExpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codeType", codeType);
        bundle.putSerializable("cardStatsModel", cardStatsModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public StudyCanUseExpPresenter createPresenter() {
        return new StudyCanUseExpPresenter();
    }

    /**
     * Binds one duration group. The row's expand state lives only in the arrow view's selected
     * flag, so every bind starts collapsed and a recycled row never keeps another group's
     * expansion.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, ExperienceGroupModel.ListNotUseBean model, int pos) {
        TextView tvOption = helper.getView(R.id.tv_option);
        WxTextView wtvOption = helper.getView(R.id.wtv_option);
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivDown = helper.getView(R.id.iv_transfer);
        LinearLayout llOption = helper.getView(R.id.ll_option);
        RecyclerView recyclerView = helper.getView(R.id.recycle_view);
        // For a group with duration 30 and four cards the row reads 体验卡（30天） and 4张.
        tvTitle.setText("体验卡（" + model.getDuration() + "天）");
        tvOption.setText(Pub.getListSize(model.getList()) + "张");
        ivDown.setImageResource(R.drawable.ic_jt_hs_xh);
        ivDown.setSelected(false);
        recyclerView.setVisibility(View.GONE);
        wtvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle("我送你个隐藏福利，原价999元的VIP功能免费享！");
                shareModel.setContent("知识=财富？学以致用，才是示例学堂。");
                // The invite link carries Config's customer id as its expand_customer_id query
                // value.
                shareModel.setShareUrl("https://app.example/personal-center/invite-guide?expand_customer_id=" + Config.getCustomerId());
                TransferExperienceDialogFragment fragment = TransferExperienceDialogFragment.newInstance(shareModel, model);
                fragment.show(getChildFragmentManager(), "TransferExperienceDialogFragment");
                // When the transfer dialog yields a QR code, a second dialog shows it, and both
                // use the child fragment manager so they belong to this fragment.
                fragment.setOnShareExpQrCodeListener(new TransferExperienceDialogFragment.OnShareExpQrCodeListener() {
                    @Override
                    public void onShareExp(String qrCode) {
                        TransferCardDialogFragment.newExpInstance(qrCode).show(getChildFragmentManager(), "TransferCardDialogFragment");
                    }
                });
                // Dismissing the transfer dialog calls showLoaded to return the screen to its
                // loaded state.
                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showLoaded();
                    }
                });
            }
        });

        // A tap anywhere on the row flips the arrow icon, its selected flag and the child list's
        // visibility together.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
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

        // A new child adapter is made on every bind and filled with this group's cards, so the
        // child list always matches the bound model.
        RecyclerViewUtils.initRecyclerView(recyclerView, getContext());
        ChildCardAdapter adapter = new ChildCardAdapter(R.layout.item_child_used_card);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(model.getList());
        // A send from a single card opens the same transfer and QR dialog chain as the row's share
        // button, but with the ShareModel the child adapter supplies.
        adapter.setOnSendListener(new ChildCardAdapter.OnSendListener() {
            @Override
            public void onSend(ShareModel shareModel) {
                TransferExperienceDialogFragment fragment = TransferExperienceDialogFragment.newInstance(shareModel, model);
                fragment.show(getChildFragmentManager(), "TransferExperienceDialogFragment");
                fragment.setOnShareExpQrCodeListener(new TransferExperienceDialogFragment.OnShareExpQrCodeListener() {
                    @Override
                    public void onShareExp(String qrCode) {
                        TransferCardDialogFragment.newExpInstance(qrCode).show(getChildFragmentManager(), "TransferCardDialogFragment");
                    }
                });

                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showLoaded();
                    }
                });
            }

            // Type 0 marks a plain copy, and goCheckCardCopy touches the clipboard only for that
            // type.
            @Override
            public void onCopy(CardDetailModel listNotUseBean) {
                // 检测是否使用过复制
                getPresenter().checkCardCopy(listNotUseBean, 0);
            }
        });

    }

    /**
     * Each post on REFRESH_DIRECT_NUMBER reloads the list, and the observer uses this fragment as
     * its lifecycle owner.
     */
    @Override
    protected void init(View inflate) {
        super.init(inflate);
        mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.di1));
        LiveDataBus.viscous("REFRESH_DIRECT_NUMBER", Object.class, this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                onRefresh();
            }
        });
    }

    /**
     * A successful card-type change elsewhere reloads the list, while every other flag is handled
     * only by the base class.
     */
    @Override
    public void event(int flag) {
        super.event(flag);
        switch (flag) {
            case WxAction.CHANGE_CARD_TYPE_DETAIL_SUCCESS:
                onRefresh();
                break;
        }
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        codeType = getParamsString("codeType");
    }

    /**
     * Sets the presenter's filter to type0 1 and code_type 2 for the requests that follow.
     */
    @Override
    protected void execHeadView() {
        super.execHeadView();
        getPresenter().setType0(1);
        getPresenter().setCodeType("2");
    }

    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> cardTypeBeans) {
        this.cardTypeBeans = cardTypeBeans;
    }

    /**
     * Passing a pid makes the presenter refresh right away with it, and an empty or null pid drops
     * the pid filter.
     */
    public void setPid(String pid) {
        getPresenter().setPid(pid);
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    /**
     * Second copy step, where count is how many times the card number was already copied or
     * transferred. With count 2 a dialog names 2 times, and only its confirm button goes on to
     * checkRealCardCopy, while cancel ends the flow. A count below one goes on with no dialog.
     */
    @Override
    public void setCheckCardCopy(String count, CardDetailModel cardDetailModel, int type) {
        if (Pub.GetInt(count) >= 1) {
            showDialog(new DialogModel("已经使用复制/转赠卡号" + count + "次；确定要再次复制吗？").setTitle("")
                    .setSureText("确定")
                    .setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPresenter().checkRealCardCopy(cardDetailModel, type);
                        }
                    }).setCancelText("取消")
                    .setCancelable(true));
        } else {
            getPresenter().checkRealCardCopy(cardDetailModel, type);
        }
    }

    /**
     * Last copy step: count is ignored here, and the code is copied only for type 0 and only when
     * it is non-empty, so any other case ends with no feedback.
     */
    @Override
    public void goCheckCardCopy(String count, CardDetailModel cardDetailModel, int type) {
        if (type == 0 && !TextUtils.isEmpty(cardDetailModel.getCode())) {
            Pub.clipText(getContext(), cardDetailModel.getCode());
        }
    }
}
