/*
 * Card dashboard that shows remaining direct-push and experience card counts, with buttons to open
 * detail screens and to buy, redeem or request cards. The buttons and their actions depend on two
 * argument flags: child agency, study master, or neither. onRefresh asks MyCardPresenter for
 * stats, which arrive in setData. Outside study-master mode it also fetches the available card
 * list, whose first code arrives in setAvaibleData and is used by the redeem button. Several card
 * events and REFRESH_DIRECT_NUMBER messages trigger a refresh, and the latest stats in cardModel
 * are handed to the detail screens.
 */
package com.dorrera.jiheuniversity.vp.agency.card.my_card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.ui.agency.AgencyCardInfoView;
import com.dorrera.jiheuniversity.ui.label.LabelView;
import com.dorrera.jiheuniversity.vp.agency.card.ExchangeCodeFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.DirectCardDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.ExperienceCardDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.buy_card.BuyDirectCardActivity;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.dialog.request_card.RequestCardDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.LiveDataBus;

import java.util.List;

public class MyCardFragment extends WxFragment<Object, MyCardView, MyCardPresenter> implements MyCardView {
    private boolean isChildAgency;
    private boolean isStudyMaster;
    private AgencyCardInfoView mViewDirectCard;
    private AgencyCardInfoView mViewExperienceDetail;
    /**
     * Null until the first stats arrive; a detail screen opened before that receives null.
     */
    CardStatsModel cardModel;
    /**
     * Code of the first available card; an empty or null list leaves the previous value in place.
     */
    private String code;
    /**
     * Remaining academy count parsed from the stats; it stays 0 until the first stats arrive, so
     * the redeem button shows the used-up toast until then.
     */
    private int leave_academy_count;
    private TextView tvChildAlert;

    /**
     * The flags are stored under "isStudyMaster" and "isChildAgency", the keys getParamsFromBundle
     * reads.
     */
    public static MyCardFragment getInstance(boolean isStudyMaster, boolean isChildAgency) {
        Bundle bundle = new Bundle();
        MyCardFragment fragment = new MyCardFragment();
        bundle.putBoolean("isStudyMaster", isStudyMaster);
        bundle.putBoolean("isChildAgency", isChildAgency);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        isChildAgency = getParamsBoolean("isChildAgency");
        isStudyMaster = getParamsBoolean("isStudyMaster");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getCardInfo();
    }

    /**
     * Each listed action reloads the stats and the card list, so counts and the redeem code follow
     * purchases, requests, transfers and openings made elsewhere.
     */
    @Override
    public void event(int id) {
        super.event(id);
        switch (id) {
            case WxAction.REQUEST_CARD_SUCCESS:
            case WxAction.CHANGE_CARD_TYPE_SUCCESS:
            case WxAction.EXCHANGE_CODE_SUCCESS_HOME_MY_CARD:
            case WxAction.SEND_BATCH_CARD_SUCCESS:
            case WxAction.CANCEL_SEND_BATCH_CARD_SUCCESS_CENTER:
            case WxAction.STUDY_MASTER_OPEN_CARD_SUCCESS:
            case WxAction.AGENCY_OPEN_CARD_SUCCESS:
                onRefresh();
                break;
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public MyCardPresenter createPresenter() {
        return new MyCardPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_card;
    }

    @Override
    protected void init(View contentView) {
        super.init(contentView);
        LabelView directCard = contentView.findViewById(R.id.view_direct_card);
        tvChildAlert = contentView.findViewById(R.id.tv_child_alert);
        mViewDirectCard = contentView.findViewById(R.id.view_direct_card_detail);
        LabelView experienceCard = contentView.findViewById(R.id.view_experience_card);
        TextView tvOptionSingle = contentView.findViewById(R.id.tv_option_single);
        TextView tvOptionSecondSingle = contentView.findViewById(R.id.tv_option_second_single);
        mViewExperienceDetail = contentView.findViewById(R.id.view_experience_detail);
        directCard.getTvOption().setOnClickListener(v -> {
            toDirectCard();
        });
        experienceCard.getTvOption().setOnClickListener(v -> {
            toExperienceCard();
        });
        // Child-agency mode: the first direct-card button redeems a code, and the experience panel
        // hides its own buttons in favour of a single "使用体验卡" button.
        if (isChildAgency) {
            mViewDirectCard.setOptionVisible();
            mViewDirectCard.setText("立即开通", "使用直推卡");
            tvOptionSingle.setVisibility(View.GONE);
            mViewDirectCard.getTvOption().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //立即开通
                    if (leave_academy_count > 0) {
                        // Redemption opens only when a code has arrived; a positive count with no
                        // code yet makes the tap do nothing.
                        if (!TextUtils.isEmpty(code)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            SimpleFragmentActivity.gotoFragmentActivity(getContext(), ExchangeCodeFragment.class, bundle);
                        }
                    } else {
                        // Also reached before the stats load, because leave_academy_count starts
                        // at 0.
                        ToastTool.showShort("学堂卡已用光啦~");
                    }
                }
            });
            mViewDirectCard.getTvOption2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toDirectCard();
                }
            });

            mViewExperienceDetail.setOptionGone();
            tvOptionSecondSingle.setText("使用体验卡");
            tvOptionSecondSingle.setVisibility(View.VISIBLE);

            tvOptionSecondSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toExperienceCard();
                }
            });
        } else {
            // Study-master mode hides the panel's first button and shows the single direct-card
            // button instead.
            if (isStudyMaster) {
                mViewDirectCard.setOptionGone();
                mViewDirectCard.setText("使用直推卡", "合成/分解R级社员");
                tvOptionSingle.setVisibility(View.VISIBLE);
                tvOptionSingle.setText("使用直推卡");
                mViewDirectCard.getTvOption2().setOnClickListener(v -> {
                    toDirectCard();
                });
            } else {
                // Plain-agency mode: the first button opens bulk card purchase and the second
                // opens the direct-card detail.
                mViewDirectCard.setText("批量购卡", "使用直推卡");
                tvOptionSingle.setVisibility(View.GONE);
                mViewDirectCard.getTvOption().setOnClickListener(v -> {
                    //批量购卡
                    BuyDirectCardActivity.show(getContext());
                });
                mViewDirectCard.getTvOption2().setOnClickListener(v -> {
                    toDirectCard();
                });
            }

        }
        // Applied in every mode after the branch. In child-agency mode these experience buttons
        // sit in a panel whose options were hidden above.
        mViewExperienceDetail.setType2Go();
        mViewExperienceDetail.setText("使用体验卡", "申请体验卡");
        mViewExperienceDetail.getTvOption().setOnClickListener(v -> {
            //使用体验卡
            toExperienceCard();
        });
        mViewDirectCard.getLlClick1().setOnClickListener(v -> {
            toDirectCard();
        });
        mViewDirectCard.getLlClick2().setOnClickListener(v -> {
            toDirectCard();
        });
        mViewExperienceDetail.getLlClick1().setOnClickListener(v -> {
            toExperienceCard();
        });
        // Opens the request-card dialog as a child fragment.
        mViewExperienceDetail.getTvOption2().setOnClickListener(v -> {
            //申请体验卡
            RequestCardDialogFragment.getInstance().show(getChildFragmentManager(), "ChildAgencyRoleDialogFragment");
        });
        // Set in every mode, but the button is visible only in study-master mode; the other
        // branches hide it.
        tvOptionSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDirectCard();
            }
        });
        // Shares the REFRESH_DIRECT_NUMBER channel with UsedExperienceFragment, so one message
        // refreshes both.
        LiveDataBus.viscous("REFRESH_DIRECT_NUMBER", Object.class, this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onRefresh();
            }
        });

        if (isChildAgency){
            tvChildAlert.setVisibility(View.INVISIBLE);
        }else {
            tvChildAlert.setVisibility(View.INVISIBLE);
        }

    }

    private void toExperienceCard() {
        ExperienceCardDetailActivity.show(getContext(), cardModel, isChildAgency);
    }

    private void toDirectCard() {
        DirectCardDetailActivity.show(getContext(), cardModel, isChildAgency);
    }

    /**
     * The data is cast to CardStatsModel, and a null model is ignored so earlier stats stay. A
     * non-null model is also posted as JSON under GET_CARD_MODEL_SUCCESS for other listeners, and
     * then fills both panels.
     */
    @Override
    public void setData(Object data) {
        super.setData(data);
        CardStatsModel model = (CardStatsModel) data;
        if (model != null) {
            cardModel = model;
            notifyStringStickyOnRefresh(WxAction.GET_CARD_MODEL_SUCCESS, new Gson().toJson(model));
            leave_academy_count = Pub.GetInt(model.getLeave_academy_count());
            mViewDirectCard.setValue(model.getLeave_academy_count(), model.getLeave_collage_count());
            mViewExperienceDetail.setValue(model.getLeave_trial_count());
        }
    }

    /**
     * Only the first card's code is kept, and only that code is passed to ExchangeCodeFragment.
     */
    @Override
    public void setAvaibleData(List<CardDetailModel> list) {
        if (Pub.isListExists(list)) {
            code = list.get(0).getCode();
        }
    }
}
