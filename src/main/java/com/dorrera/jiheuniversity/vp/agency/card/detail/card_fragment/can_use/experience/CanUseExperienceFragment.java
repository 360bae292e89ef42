/*
 * Lists unused experience cards grouped by duration, one expandable row per group with its cards
 * in a nested ChildCardAdapter list. Sharing, from the row button or from a nested card, opens
 * TransferExperienceDialogFragment, which can open TransferCardDialogFragment for a chosen card
 * id. Copying a card code runs a two-step exchange with CanUseExperiencePresenter: checkCardCopy
 * reports the past copy count to setCheckCardCopy, which may ask for confirmation before
 * checkRealCardCopy, whose answer reaches goCheckCardCopy and puts the code on the clipboard. Each
 * refresh, whether pulled or posted on the "REFRESH_DIRECT_NUMBER" bus channel, reloads the list
 * and the card stats, and list totals are passed up to ExperienceCardDetailActivity.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use.experience;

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
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.ui.agency.CardOptionView;
import com.dorrera.jiheuniversity.vp.agency.card.detail.ExperienceCardDetailActivity;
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

public class CanUseExperienceFragment
        extends WxListQuickFragment<
        ExperienceGroupModel.ListNotUseBean, CanUseExperienceView,
        CanUseExperiencePresenter>
        implements CanUseExperienceView {

    private CardOptionView mViewCardOption;
    private CardStatsModel incomeDetail;


    /**
     * Both values travel in the arguments Bundle, so CardStatsModel must be Serializable for
     * putSerializable to accept it.
     */
    public static CanUseExperienceFragment getInstance(String codeType, CardStatsModel cardStatsModel) {
        CanUseExperienceFragment canUseExperienceFragment = new CanUseExperienceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("codeType", codeType);
        bundle.putSerializable("cardStatsModel", cardStatsModel);
        canUseExperienceFragment.setArguments(bundle);
        return canUseExperienceFragment;
    }


    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        getParamsString("codeType");
        // Enables pull-to-refresh and the wrapped empty view; each group row uses
        // item_can_use_card_experience inside fragment_can_use_card.
        return new BaseQuickControl.Builder()
                .setRefreshEnable(true)
                .setUseWrapEmptyView(true)
                .setItemResourceId(R.layout.item_can_use_card_experience)
                .setLayoutResId(R.layout.fragment_can_use_card);
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        // Switches the presenter from its defaults (type0 "2", code_type "1") to type0 "1" and
        // code_type "2", which setMap puts into list requests sent afterwards.
        getPresenter().setType0(1);
        getPresenter().setCodeType("2");
    }

    @Override
    protected void doConvert(BaseViewHolder baseViewHolder, ExperienceGroupModel.ListNotUseBean item, int position) {
        TextView tvOption = baseViewHolder.getView(R.id.tv_option);
        WxTextView wtvOption = baseViewHolder.getView(R.id.wtv_option);
        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        ImageView ivDown = baseViewHolder.getView(R.id.iv_transfer);
        LinearLayout llOption = baseViewHolder.getView(R.id.ll_option);
        RecyclerView recycleView = baseViewHolder.getView(R.id.recycle_view);
        // The title shows the group's duration in days, e.g. 7 gives "体验卡（7天）", and the count
        // label appends 张 to the list size, e.g. 3 cards give "3张".
        tvTitle.setText("体验卡（" + item.getDuration() + "天）");
        tvOption.setText(Pub.getListSize(item.getList()) + "张");
        // Rows are recycled, so every bind resets the arrow, its selected flag and the nested list
        // to collapsed; otherwise a reused holder would keep the previous group's expanded state.
        ivDown.setImageResource(R.drawable.ic_jt_hs_xh);
        ivDown.setSelected(false);
        recycleView.setVisibility(View.GONE);
        wtvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share model has a fixed title and content and a share URL ending in the
                // current Config.getCustomerId().
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle("我送你个隐藏福利，原价999元的VIP功能免费享！");
                shareModel.setContent("知识=财富？学以致用，才是光华商学。");
                shareModel.setShareUrl("https://app.example/personal-center/invite-guide?expand_customer_id=" + Config.getCustomerId());
                TransferExperienceDialogFragment transferExperienceDialogFragment = TransferExperienceDialogFragment.newInstance(shareModel, item);
                transferExperienceDialogFragment.show(getChildFragmentManager(), "ChildAgencySendCardDialogFragment");
                // When the dialog reports a card id, a TransferCardDialogFragment for that id
                // opens in the same child fragment manager.
                transferExperienceDialogFragment.setOnShareExpQrCodeListener(new TransferExperienceDialogFragment.OnShareExpQrCodeListener() {
                    @Override
                    public void onShareExp(String cardId) {
                        TransferCardDialogFragment.newExpInstance(cardId).show(getChildFragmentManager(), "CourseChangeDialogFragment");
                    }
                });
                transferExperienceDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Closing the dialog calls showLoaded, returning the fragment to its
                        // loaded state.
                        showLoaded();
                    }
                });
            }


        });

        llOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow's selected flag doubles as the expanded state: selected means
                // expanded, and each click flips the icon, the flag and the nested list visibility
                // together.
                if (ivDown.isSelected()) {
                    ivDown.setImageResource(R.drawable.ic_jt_hs_xh);
                    ivDown.setSelected(false);
                    recycleView.setVisibility(View.GONE);
                } else {
                    ivDown.setImageResource(R.drawable.ic_a_tille_x_xh);
                    ivDown.setSelected(true);
                    recycleView.setVisibility(View.VISIBLE);
                }
            }
        });

        // A fresh ChildCardAdapter is built on every bind and filled with this group's cards.
        RecyclerViewUtils.initRecyclerView(recycleView, getContext());
        ChildCardAdapter adapter = new ChildCardAdapter(R.layout.item_child_used_card);
        recycleView.setAdapter(adapter);
        adapter.setNewData(item.getList());

        adapter.setOnSendListener(new ChildCardAdapter.OnSendListener() {
            @Override
            public void onSend(ShareModel shareModel) {
                // Same dialog flow as the row button, but with the ShareModel supplied by the
                // nested card and with class-name tags.
                TransferExperienceDialogFragment transferExperienceDialogFragment = TransferExperienceDialogFragment.newInstance(shareModel, item);
                transferExperienceDialogFragment.show(getChildFragmentManager(), TransferExperienceDialogFragment.class.getSimpleName());
                transferExperienceDialogFragment.setOnShareExpQrCodeListener(new TransferExperienceDialogFragment.OnShareExpQrCodeListener() {
                    @Override
                    public void onShareExp(String cardId) {
                        TransferCardDialogFragment.newExpInstance(cardId).show(getChildFragmentManager(), TransferCardDialogFragment.class.getSimpleName());
                    }
                });
                transferExperienceDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        showLoaded();
                    }
                });
            }

            @Override
            public void onCopy(CardDetailModel cardDetailModel) {
                // Starts the copy check with type 0; type is carried through both presenter
                // requests back to the view.
                getPresenter().checkCardCopy(cardDetailModel, 0);
            }
        });
    }

    @Override
    protected void init(View mContentView) {
        super.init(mContentView);
        mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.di1));
        // Any value posted on "REFRESH_DIRECT_NUMBER", observed with this fragment passed as
        // owner, triggers a full refresh.
        LiveDataBus.viscous("REFRESH_DIRECT_NUMBER", Object.class, this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onRefresh();
            }
        });
    }

    @Override
    public CanUseExperiencePresenter createPresenter() {
        return new CanUseExperiencePresenter();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The base refresh reloads the list, and the stats are fetched by their own request so
        // they update on every refresh too.
        getPresenter().getCardInfo();
    }

    @Override
    public void setIncomeDetail(CardStatsModel incomeDetail) {
        // A null stats result is ignored and the last value kept; otherwise it is cached and, when
        // mViewCardOption is set, getLeave_academy_count and getLeave_collage_count are passed to
        // setNum.
        if (incomeDetail != null) {
            this.incomeDetail = incomeDetail;
            if (mViewCardOption != null && incomeDetail != null) {
                mViewCardOption.setNum(incomeDetail.getLeave_academy_count(), this.incomeDetail.getLeave_collage_count());
            }

        }
    }

    @Override
    public void setCheckCardCopy(String count, CardDetailModel cardDetailModel, int type) {
        // A parsed count of 1 or more asks first, e.g. "2" shows a prompt quoting 2 past copies or
        // transfers, and only 确定 proceeds to checkRealCardCopy while cancel does nothing. A count
        // under 1 proceeds directly.
        if (Pub.GetInt(count) >= 1) {
            showDialog(new DialogModel("已经使用复制/转赠卡号" + count + "次；确定要再次复制吗？").setTitle("")
                    .setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPresenter().checkRealCardCopy(cardDetailModel, type);
                        }
                    }).setCancelText("取消").setCancelable(true));
        } else {
            getPresenter().checkRealCardCopy(cardDetailModel, type);
        }
    }

    @Override
    public void goCheckCardCopy(String count, CardDetailModel model, int type) {
        // Only the card's own code matters here: a non-empty code goes to the clipboard, and an
        // empty one copies nothing.
        if (!TextUtils.isEmpty(model.getCode())) {
            Pub.clipText(getContext(), model.getCode());
        }
    }

    @Override
    public void setTotalCount(ExperienceGroupModel experienceGroupModel) {
        if (experienceGroupModel != null) {
            // The cast requires the holding activity to be an ExperienceCardDetailActivity, which
            // receives the used and not-used totals from status_use and status_not_use; a null
            // group is ignored.
            if (getHoldingActivity() != null) {
                ((ExperienceCardDetailActivity)getHoldingActivity()).setTotalUsed(experienceGroupModel.getStatus_use(),experienceGroupModel.getStatus_not_use());
            }
        }
    }

}
