/*
 * Shows a study master's card stock: remaining academy cards, the R-level member count and, when
 * any remain, trial cards. onRefresh, and any EXCHANGE_CODE_SUCCESS_STUDY_MASTER event, ask
 * StudyCardPresenter for two results. setData receives the stats, and setAvaibleData receives the
 * list that supplies the first available code. Most taps open the direct or experience card detail
 * screen with the last stats model. The open-now button needs both a positive academy count and a
 * stored code.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_cards;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.ui.label.LabelView;
import com.dorrera.jiheuniversity.vp.agency.card.ExchangeCodeFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.DirectCardDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.ExperienceCardDetailActivity;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.Pub;

import java.util.List;

public class StudyCardFragment extends WxFragment<Object, StudyCardView, StudyCardPresenter> implements StudyCardView {
    private TextView tvNumber;
    private TextView tvNumberCollege;
    private TextView tvType;
    private TextView tvTypeCollege;
    /**
     * First available academy card code, set by setAvaibleData. It stays null until that list
     * arrives, and while it is empty the open-now button does nothing for a positive count.
     */
    private String code;
    /**
     * Remaining academy count parsed from the stats. It is 0 until the stats arrive, and at 0 the
     * open-now button shows the used-up toast.
     */
    private int leave_academy_count;
    /**
     * Last stats model from setData, passed to both detail screens. It is null until the first
     * successful load.
     */
    CardStatsModel cardModel;
    public static StudyCardFragment getInstance() {
        return new StudyCardFragment();
    }

    @Override
    public void event(int actionType) {
        super.event(actionType);
        // Only the study-master exchange action triggers a reload, so redeeming a code refreshes
        // the counts.
        if (actionType == WxAction.EXCHANGE_CODE_SUCCESS_STUDY_MASTER) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Issues both the stats request and the available-code request. Neither waits for the
        // other, so their callbacks can arrive in either order.
        getPresenter().getCardInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_study_card;
    }

    @Override
    public StudyCardPresenter createPresenter() {
        return new StudyCardPresenter();
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        ((LabelView) rootView.findViewById(R.id.view_direct_card)).getTvOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDirectCardDetail();
            }
        });
        rootView.findViewById(R.id.ll_click1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDirectCardDetail();
            }
        });
        // The R-level member block opens the experience card detail, not the direct one.
        rootView.findViewById(R.id.ll_click_college).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toExperienceCardDetail();
            }
        });
        tvNumber = (TextView) rootView.findViewById(R.id.tv_number);
        tvNumberCollege = (TextView) rootView.findViewById(R.id.tv_number_college);
        tvType = (TextView) rootView.findViewById(R.id.tv_type);
        tvTypeCollege = (TextView) rootView.findViewById(R.id.tv_type_college);
        tvType.setText("学堂卡");
        tvTypeCollege.setText("R级社员");
        TextView tvOne = (TextView) rootView.findViewById(R.id.tv_option_single);
        TextView tvTransfer = (TextView) rootView.findViewById(R.id.tv_option);
        TextView tvCard = (TextView) rootView.findViewById(R.id.tv_option_card);
        TextView tvDetail = (TextView) rootView.findViewById(R.id.tv_detail);
        tvDetail.setText("使用直推卡");
        // The option row is forced visible here, while the experience block hides its own row.
        rootView.findViewById(R.id.ll_option).setVisibility(View.VISIBLE);
        tvOne.setText("转赠直推卡");
        tvCard.setText("立即开通");
        tvTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDirectCardDetail();
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDirectCardDetail();
            }
        });
        tvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is checked first. With 0 cards the toast shows even if a code is
                // known, and with cards but no code yet the tap does nothing. Otherwise the code
                // goes under the key "code" to the exchange fragment.
                if (leave_academy_count > 0) {
                    if (!TextUtils.isEmpty(code)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("code", code);
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), ExchangeCodeFragment.class, bundle);
                    }
                } else {
                    ToastTool.showShort("学堂卡已用光啦~");
                }
            }
        });
        tvOne.setOnClickListener(v -> toDirectCardDetail());
        initExperienceCard(rootView);
    }

    private LinearLayout llExperienceCard;
    private TextView tvNumber2;
    private TextView tvType2;
    /**
     * Wires up the trial card block. setData later shows or hides the block depending on the trial
     * count.
     */
    private void initExperienceCard(View rootView){
        llExperienceCard = rootView.findViewById(R.id.ll_experience_card);
        ((LabelView) rootView.findViewById(R.id.view_experience_card)).getTvOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toExperienceCardDetail();
            }
        });
        rootView.findViewById(R.id.ll_click2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toExperienceCardDetail();
            }
        });
        tvNumber2 = (TextView) rootView.findViewById(R.id.tv_number2);
        tvType2 = (TextView) rootView.findViewById(R.id.tv_type2);
        tvType2.setText("体验卡");
        TextView tvOne = (TextView) rootView.findViewById(R.id.tv_option_single2);
        TextView tvTransfer = (TextView) rootView.findViewById(R.id.tv_option);
        TextView tvCard = (TextView) rootView.findViewById(R.id.tv_option_card2);
        TextView tvDetail = (TextView) rootView.findViewById(R.id.tv_detail2);
        tvDetail.setVisibility(View.VISIBLE);
        tvDetail.setText("使用体验卡");
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toExperienceCardDetail();
            }
        });
        rootView.findViewById(R.id.ll_option2).setVisibility(View.GONE);
        tvOne.setText("转赠直推卡");
        tvCard.setText("立即开通");
    }

    /**
     * Both helpers pass cardModel as it stands, so a tap before the stats load sends null.
     */
    private void toExperienceCardDetail(){
        ExperienceCardDetailActivity.showStudyManager(getContext(), cardModel);

    }
    private void toDirectCardDetail(){
        DirectCardDetailActivity.showStudyManager(getContext(), cardModel);
    }

    @Override
    public boolean eventEnable() {
        // Returns true so this fragment takes part in event delivery, which event() relies on.
        return true;
    }

    @Override
    public void setData(Object t) {
        super.setData(t);
        // The cast expects the presenter to deliver a CardStatsModel. A null model leaves every
        // view and field unchanged.
        CardStatsModel model = (CardStatsModel) t;
        if (model != null) {
            cardModel = model;
            // The stats are broadcast as JSON under GET_CARD_MODEL_SUCCESS before any view here is
            // updated.
            notifyStringStickyOnRefresh(WxAction.GET_CARD_MODEL_SUCCESS, new Gson().toJson(model));
            // Pub.GetInt parses the count for the button check, while the raw value is what gets
            // displayed, so "3" shows as "3张".
            leave_academy_count = Pub.GetInt(model.getLeave_academy_count());
            tvNumber.setText(model.getLeave_academy_count() + "张");
            tvNumberCollege.setText(model.getLeave_collage_count() + "张");
            // The trial block shows only for a positive count. For example, "2" shows "2张", and
            // "0" hides the whole block.
            if(Pub.GetInt(model.getLeave_trial_count())>0){
                llExperienceCard.setVisibility(View.VISIBLE);
                tvNumber2.setText(model.getLeave_trial_count() + "张");
            }else{
                llExperienceCard.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAvaibleData(List<CardDetailModel> list) {
        // Only the first available code is kept. An empty or missing list leaves the previous code
        // in place.
        if (Pub.isListExists(list)) {
            code = list.get(0).getCode();
        }
    }
}
