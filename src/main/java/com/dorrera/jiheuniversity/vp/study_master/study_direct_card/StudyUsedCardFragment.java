/*
 * Lists used cards for the study_master side, under a header whose card-type tabs filter the list
 * and show used counts. doConvert builds each row, and a header tab tap passes a type0 value to
 * StudyUsedCardPresenter.setType0 before reloading. Each refresh also requests card statistics,
 * which come back through setIncomeDetail to update the header counts. The "cardStatsModel"
 * argument seeds those counts before any statistics request returns.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

/**
 * @ Des: 课代表端 作者使用记录
 */
public class StudyUsedCardFragment extends WxListQuickFragment<CardDetailModel, StudyUsedCardView, StudyUsedCardPresenter> implements StudyUsedCardView {

    private String typeCard;
    private CardOptionView mViewCardOption;
    /**
     * Latest statistics, first taken from the "cardStatsModel" argument and then replaced by each
     * non-null setIncomeDetail result; the header shows its used_academy and used_collage counts.
     */
    private CardStatsModel incomeDetail;
    List<HttpServerConstant.CardTypeBean> cardTypeBeans;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // The head_card_type header takes adapter position 0, which doConvert relies on when it
        // indexes getData().
        return new BaseQuickControl.Builder()
                .setRefreshEnable(false)
                .setUseWrapEmptyView(true)
                .setHeadViewId(R.layout.head_card_type)
                .setItemResourceId(R.layout.item_used_card)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle);
    }

    /**
     * 跳转课代表端
     *
     * @param codeType
     * @param cardStatsModel
     */
    public static StudyUsedCardFragment getStudyInstance(String codeType, CardStatsModel cardStatsModel) {
        // The keys must match their readers: the presenter reads "codeType" in handleArguments,
        // and getParamsFromBundle reads "cardStatsModel".
        StudyUsedCardFragment fragmant = new StudyUsedCardFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("codeType", codeType);
        mBundle.putSerializable("cardStatsModel", cardStatsModel);
        fragmant.setArguments(mBundle);
        return fragmant;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        incomeDetail = (CardStatsModel) getParams("cardStatsModel");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.di1));
        // Any post on the REFRESH_DIRECT_NUMBER channel reloads both the list and the header
        // statistics through onRefresh.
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
        // Besides the base reload, this requests the statistics again so the header counts follow
        // the list; the result arrives in setIncomeDetail.
        getPresenter().getCardInfo();
    }

    @Override
    public void event(int event) {
        super.event(event);
        switch (event) {
            case WxAction.CHANGE_CARD_TYPE_DETAIL_SUCCESS:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public StudyUsedCardPresenter createPresenter() {
        return new StudyUsedCardPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, CardDetailModel item, int position) {
        TextView tv_nums_hide = helper.getView(R.id.tv_classify);
        TextView tv_code = helper.getView(R.id.tv_number);
        TextView type = helper.getView(R.id.tv_time);
        TextView num_hide = helper.getView(R.id.tv_option);
        TextView status = helper.getView(R.id.tv_option_send);
        TextView tv_cancel = helper.getView(R.id.tv_cancel);
        ImageView iv_option = helper.getView(R.id.iv_option);
        // Month key for grouping is the first seven characters of used_at, so "yyyy-MM-dd HH:mm"
        // gives "yyyy-MM". The key stays empty, and the label blank, when used_at is null, empty
        // or seven characters or shorter.
        String date = "";//当前item的日期 格式 yyyy-MM即可
        if (!TextUtils.isEmpty(item.getUsed_at()) && item.getUsed_at().length() > 7) {
            date = item.getUsed_at().substring(0, 7);
            tv_nums_hide.setText(date);
        } else
            tv_nums_hide.setText("");
        // Position 1 is the first data row, so its month label always shows. Each later row hides
        // its label when its month equals the previous row's, so months M, M, N show labels on
        // rows one and three. An empty key never equals a seven-character substring, so such a row
        // keeps a visible label.
        if (position == 1)
            tv_nums_hide.setVisibility(View.VISIBLE);
        else {
            // The header takes adapter position 0, so the row above is data index position - 2.
            String lastUsedAt = getData().get(position - 2).getUsed_at();
            tv_nums_hide.setVisibility(lastUsedAt != null && lastUsedAt.length() >= 7 && date.equals(lastUsedAt.substring(0, 7)) ? View.GONE : View.VISIBLE);//与上个item年月进行对比
        }

        tv_cancel.setVisibility(View.GONE);
        iv_option.setVisibility(View.GONE);
        // The user label is set only for a non-empty nickname; otherwise it is cleared so a reused
        // row view does not keep an earlier card's text.
        if (!TextUtils.isEmpty(item.getNickname()))
            tv_code.setText(String.format("使用者：%s", !TextUtils.isEmpty(item.getNickname()) ? (item.getNickname()) : ("")));
        else {
            tv_code.setText("");
        }
        type.setText(item.getUsed_at());
        num_hide.setVisibility(View.VISIBLE);
        status.setVisibility(View.GONE);
        num_hide.setText(String.format("账号：%s", (item.getMobile())));
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        ImageView iv_schedule = (ImageView) findHeadViewById(R.id.iv_select);
        iv_schedule.setVisibility(View.VISIBLE);
        iv_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgencyCardOpenRecordActivity.show(getContext(),true);
            }
        });
        mViewCardOption = mHeadView.findViewById(R.id.view_card_option);
        mViewCardOption.setStudyMasterData();
        // Shows used counts at once when statistics came in the arguments; otherwise they appear
        // when setIncomeDetail runs after getCardInfo returns.
        if (null != mViewCardOption && null != incomeDetail)
            mViewCardOption.setNum(incomeDetail.getUsed_academy_count(), incomeDetail.getUsed_collage_count());
        mViewCardOption.setOnOptionListener(new CardOptionView.OnOptionListener() {
            @Override
            public void onOption(int option) {
                // Maps the header tab index to the server type0 value: tab 0 sends 2, tab 1 sends
                // 1 and tab 2 sends 3. The presenter's default of "2" therefore matches tab 0.
                if (option == 0) {
                    option = 2;
                } else if (option == 1) {
                    option = 1;
                } else if (option == 2) {
                    option = 3;
                }
                getPresenter().setType0(option);
                onRefresh();
            }
        });
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void setIncomeDetail(CardStatsModel extraMessageModel) {
        // A null result is ignored, so the last counts stay. The header is updated only when its
        // option view exists; otherwise the value waits in incomeDetail, which execHeadView reads.
        if (null != extraMessageModel) {
            this.incomeDetail = extraMessageModel;
            if (null != mViewCardOption && null != incomeDetail)
                mViewCardOption.setNum(incomeDetail.getUsed_academy_count(), incomeDetail.getUsed_collage_count());
        }
    }

    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> typeBeanList) {
        this.cardTypeBeans = typeBeanList;
    }
}
