/*
 * Shows the direct-push card screen on top of CardDetailActivity in either an agency mode or a
 * study-manager mode, chosen by the extras that show() and showStudyManager() put into the Intent.
 * getParamsFromBundle() reads those extras. getFragments() builds the matching can-use and used
 * tabs and keeps them in fields, and the click handlers, event() and fragmentOnRefresh() reach the
 * tabs through those fields. A batch transfer started from the MoveTransferView saves the new
 * transfer id and a flag, and onResume() uses that flag once to open the transfer's detail page.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.agency.card.ExchangeCodeFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.MoveTransferView;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.UsedCardFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.buy_card.BuyDirectCardActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use.CanUseFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer.CardTransferDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.child.direct_card.ChildDirectCardActivity;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.dialog.batch_transfer.CardBatchTransferDialogFragment;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.StudyUsedCardFragment;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use.StudyCanUseFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.NetWorkUtils;

import java.util.Arrays;
import java.util.List;

public class DirectCardDetailActivity extends CardDetailActivity {

    /**
     * Filled by DirectCardDetailActivity_ViewBinding from R.id.v_move; init() makes it visible and
     * attaches the batch-transfer click handler.
     */
    @BindView(R.id.v_move)
    MoveTransferView moveTransferView;

    private String selectedPid;
    /**
     * Filled from the "model" extra in getParamsFromBundle(); setData() and onResume() work on
     * their own parameter or local of the same name, not on this field.
     */
    private CardStatsModel model;
    /**
     * Set together by the dialog's send callback and read by onResume(), which opens the detail
     * for transferId and then clears isTransfer.
     */
    private String transferId;
    private boolean isTransfer;

    /**
     * Agency entry point; the isChildAgency extra is later handed on to ChildDirectCardActivity by
     * the record icon.
     */
    public static void show(Context context, CardStatsModel model, boolean isChildAgency) {
        Intent intent = new Intent(context, DirectCardDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("isChildAgency", isChildAgency);
        context.startActivity(intent);
    }

    /**
     * Study-manager entry point: it sets isStudyManager, so getFragments() builds the study tabs
     * and init() shows the bottom open button.
     */
    public static void showStudyManager(Context context, CardStatsModel model) {
        Intent intent = new Intent(context, DirectCardDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("isStudyManager", true);
        context.startActivity(intent);
    }

    @Override
    protected void setRightText() {
        mTitleLayout.setViewsVisible(17);

        // Replaces the default right action with two icons: the cart icon opens
        // BuyDirectCardActivity and the record icon opens ChildDirectCardActivity with the current
        // isChildAgency flag.
        LinearLayout llRightImage = mTitleLayout.findViewById(R.id.ll_right_image);
        ImageView ivRightCompleteLeft = mTitleLayout.findViewById(R.id.ivRightCompleteLeft);
        ImageView ivRightComplete = mTitleLayout.findViewById(R.id.ivRightCompleteLeft2);
        llRightImage.setVisibility(View.VISIBLE);
        ivRightComplete.setVisibility(View.VISIBLE);
        ivRightCompleteLeft.setVisibility(View.VISIBLE);
        ivRightCompleteLeft.setImageResource(R.drawable.ic_buy_gouwuche);
        ivRightComplete.setImageResource(R.drawable.ic_buy_jilu);
        mTitleLayout.getIvRightComplete().setVisibility(View.GONE);
        ivRightCompleteLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyDirectCardActivity.show(getContext());
            }
        });
        ivRightComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildDirectCardActivity.show(getContext(), isChildAgency);
            }
        });
    }

    /**
     * The right-side actions are handled by the icon listeners set in setRightText(), so this menu
     * callback does nothing.
     */
    @Override
    public void OnRightMenuClick() {
    }

    @Override
    protected void getParamsFromBundle() {
        // The keys read here match the extras written by show() and showStudyManager().
        super.getParamsFromBundle();
        model = (CardStatsModel) getParams("model");
        isStudyManager = getParamsBoolean("isStudyManager");
        isChildAgency = getParamsBoolean("isChildAgency");
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int code) {
        super.event(code);
        // A redeemed exchange code triggers only onRefresh(); a cancelled batch send also changes
        // both tab lists, so fragmentOnRefresh() runs as well. Any other code is left to the
        // parent's event().
        switch (code) {
            case WxAction.EXCHANGE_CODE_SUCCESS_CARD_LIST:
                onRefresh();
                break;
            case WxAction.CANCEL_SEND_BATCH_CARD_SUCCESS:
                onRefresh();
                fragmentOnRefresh();
                break;
        }
    }

    /**
     * Refreshes the pair of tabs that getFragments() created for the current mode; if either tab
     * of that pair is still null, neither one is refreshed.
     */
    private void fragmentOnRefresh() {
        if (isStudyManager) {
            if (studyCanUseFragment != null && studyUsedCardFragment != null) {
                studyCanUseFragment.onRefresh();
                studyUsedCardFragment.onRefresh();
            }
        } else {
            if (canUsefragment != null && usedCardFragment != null) {
                canUsefragment.onRefresh();
                usedCardFragment.onRefresh();
            }
        }
    }

    @Override
    protected void init() {
        super.init();

        // Assigned only after super.init() has returned, so code that runs during the parent's
        // setup does not see "1".
        codeType = "1";
        moveTransferView.setVisibility(View.VISIBLE);
        moveTransferView.setBitmapOnClickListener(new MoveTransferView.OnClickListener() {
            @Override
            public void onClick() {
                // Taps are dropped while offline and when Pub.isFastDoubleClick() reports a repeat
                // tap.
                if (!NetWorkUtils.isNetworkConnected()) {
                    return;
                }
                if (Pub.isFastDoubleClick()) {
                    return;
                }
                //转让
                String type = "2";
                if (isStudyManager) {
                    if (studyCanUseFragment != null) {
                        type = studyCanUseFragment.getPresenter().getType0();
                    }
                } else {
                    if (canUsefragment != null) {
                        type = canUsefragment.getPresenter().getType0();
                    }
                }

                // The dialog also gets the academy and college counts left in incomeDetail, plus
                // the mode flag.
                CardBatchTransferDialogFragment cardTransferDialogFragment = CardBatchTransferDialogFragment.newInstance(selectedPid, type, incomeDetail.getLeave_academy_count(), incomeDetail.getLeave_collage_count(), isStudyManager);
                if (cardTransferDialogFragment != null) {
                    cardTransferDialogFragment.show(getSupportFragmentManager(), "CardBatchTransferDialogFragment");
                    cardTransferDialogFragment.setOnSendSuccessListener(new CardBatchTransferDialogFragment.OnSendSuccessListener() {
                        @Override
                        public void onSend(String id) {
                            // On a successful send, the id and the flag are kept for onResume(),
                            // other screens are told with SEND_BATCH_CARD_SUCCESS, and both this
                            // screen and its tabs reload.
                            transferId = id;
                            isTransfer = true;
                            notifyOtherOnRefresh(WxAction.SEND_BATCH_CARD_SUCCESS);
                            onRefresh();
                            fragmentOnRefresh();
                        }
                    });
                    cardTransferDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Every time the dialog closes, this screen calls showLoaded().
                            showLoaded();
                        }
                    });
                }
            }
        });

        if (isStudyManager) {
            mTitleLayout.setViewsVisible(16);
        }
        if (isStudyManager) {
            // Study managers get the bottom button, which opens ExchangeCodeFragment with the code
            // of the first card in the study can-use list. For example, if the first card has code
            // "A1", the exchange page opens with "code" = "A1". An empty list shows a toast
            // instead, and nothing happens if that tab does not exist.
            flBottom.setVisibility(View.VISIBLE);
            wTvExperienceCard.setVisibility(View.VISIBLE);
            wTvExperienceCard.setText("立即开通");
            wTvExperienceCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (studyCanUseFragment != null) {
                        List<CardDetailModel> list = studyCanUseFragment.getList();
                        if (Pub.isListExists(list)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", list.get(0).getCode());

                            SimpleFragmentActivity.gotoFragmentActivity(getContext(), ExchangeCodeFragment.class, bundle);
                        } else {
                            ToastTool.showShort("学堂卡已用光啦~");
                        }
                    }
                }
            });
        } else {
            flBottom.setVisibility(View.GONE);
        }
        // The header total shows the direct card count when stats are already present; setData()
        // sets it again whenever new stats arrive.
        if (incomeDetail != null) {
            tvAll.setText(incomeDetail.getDirectCardNum());
        }
    }

    @Override
    public String setAppTitle() {
        return "我的直推卡";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Deferred navigation after a transfer: it opens CardTransferDetailActivity with a model
        // that holds only the transfer id, then clears the flag so later resumes do not open it
        // again.
        if (isTransfer) {
            CardDetailModel model = new CardDetailModel();
            model.setId(transferId);
            CardTransferDetailActivity.show(getContext(), model, true);
            isTransfer = false;
        }

    }

    @Override
    public void setData(CardStatsModel model) {
        // After the parent has applied the new stats, the header total is set again to the direct
        // card count.
        super.setData(model);
        boolean studyManager = isStudyManager;
        if (incomeDetail != null) {
            tvAll.setText(incomeDetail.getDirectCardNum());
        }
    }


    @Override
    protected List<? extends Fragment> getFragments() {
        // Creates the tab fragments and keeps them in fields so fragmentOnRefresh() and the click
        // handlers can reach them; in both modes the can-use tab comes first and the used tab
        // second.
        if (isStudyManager) {
            studyCanUseFragment = StudyCanUseFragment.getStudyInstance(codeType, incomeDetail);
            studyUsedCardFragment = StudyUsedCardFragment.getStudyInstance(codeType, incomeDetail);
            return Arrays.asList(studyCanUseFragment, studyUsedCardFragment);
        } else {
            canUsefragment = CanUseFragment.getInstance(codeType, incomeDetail);
            usedCardFragment = UsedCardFragment.getInstance(codeType, incomeDetail);
            return Arrays.asList(canUsefragment, usedCardFragment);
        }
    }

}
