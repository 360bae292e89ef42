/*
 * Lists the cards still available on the study_master side, with copy and transfer actions on each
 * row and a header whose tabs filter by type and show remaining counts. Copy puts the card code on
 * the clipboard directly. Transfer goes through StudyCanUsePresenter.copyCodeId, whose result
 * returns in goCheckCardCopy; that opens TransferCardDialogFragment and then refreshes. Each
 * refresh reloads the list and the statistics, whose result arrives in setIncomeDetail. Statistics
 * can also arrive as JSON through a sticky EventBus event, and the REFRESH_DIRECT_NUMBER channel
 * and the CHANGE_CARD_TYPE_DETAIL_SUCCESS event both trigger refreshes.
 */
package com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.ui.agency.BottomOptionView;
import com.dorrera.jiheuniversity.ui.agency.CardOptionView;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.dialog.TransferCardDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.LiveDataBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*************************************
 * @des 课代表端 当前可用名片
 *************************************/
public class StudyCanUseFragment extends WxListQuickFragment<CardDetailModel, StudyCanUseView, StudyCanUsePresenter> implements StudyCanUseView {

    private BottomOptionView mViewBottomOption;
    private CardOptionView mViewCardOption;

    /**
     * Latest statistics, seeded from the arguments and replaced by setIncomeDetail or a
     * GET_CARD_MODEL_SUCCESS event; the header shows its leave_academy and leave_collage counts.
     */
    private CardStatsModel incomeDetail;
    private TextView tvAlert;
    List<HttpServerConstant.CardTypeBean> cardTypeBeans;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        String codeType = getParamsString("codeType");
        BaseQuickControl.Builder builder = new BaseQuickControl.Builder()
                .setRefreshEnable(false)
                .setUseWrapEmptyView(true)
                .setHeadViewId(R.layout.head_card_type)
                .setItemResourceId(R.layout.item_can_use_card)
                .setLayoutResId(R.layout.fragment_can_use_card);
        return builder;
    }

    /**
     * 跳转课代表端
     *
     * @param codeType
     * @param cardStatsModel
     */
    public static StudyCanUseFragment getStudyInstance(String codeType, CardStatsModel cardStatsModel) {
        // "codeType" is read by the presenter's handleArguments and "cardStatsModel" by
        // getParamsFromBundle, so these keys must stay in step.
        StudyCanUseFragment fragmant = new StudyCanUseFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("codeType", codeType);
        mBundle.putSerializable("cardStatsModel", cardStatsModel);
        fragmant.setArguments(mBundle);
        return fragmant;
    }

    @Override
    public StudyCanUsePresenter createPresenter() {
        return new StudyCanUsePresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, CardDetailModel item, int position) {
        TextView tv_copy = helper.getView(R.id.tv_option);
        TextView tv_type_order = helper.getView(R.id.tv_type);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_expire_time = helper.getView(R.id.tv_time);
        tv_copy.setText("复制");
        tv_title.setText(item.getCardTypeString());
        tv_type_order.setText(item.getTypeString());
        tv_expire_time.setText(item.getCreated_at());
        // Copies only a non-empty code. Each bind sets a new listener capturing this row's item,
        // so a reused row never copies an older card.
        tv_copy.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.getCode()))
                Pub.clipText(getContext(), item.getCode());
        });
        TextView tv_transfer = helper.getView(R.id.tv_transfer);
        tv_transfer.setVisibility(View.VISIBLE);
        tv_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a transfer of this single card. Pos 1 makes goCheckCardCopy open the
                // transfer dialog; the card code is passed as codeId, its type as code_type, and
                // "1" as the count.
                getPresenter().copyCodeId(1, item.getCode(), item.getType(), "1", item.getId());
            }
        });
    }

    @Override
    protected void init(View view) {
        super.init(view);
        mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.di1));
        // A post on REFRESH_DIRECT_NUMBER reloads the list and the statistics through onRefresh.
        LiveDataBus.viscous("REFRESH_DIRECT_NUMBER", Object.class, this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getCardInfo();
    }

    @Override
    public void event(int event, String json) {
        super.event(event, json);
        switch (event) {
            case WxAction.GET_CARD_MODEL_SUCCESS:
                // Parses the JSON into new statistics that replace incomeDetail. The header counts
                // are not redrawn here; they change with the next setIncomeDetail or execHeadView.
                CardStatsModel rankModel = new Gson().fromJson(json, CardStatsModel.class);
                this.incomeDetail = rankModel;
                break;
        }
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

    /**
     * Sticky subscriber, so it also receives the last matching sticky event when it registers, and
     * it runs on the posting thread. It handles only event_notify_has_json, reading an Integer
     * action and a String JSON payload and routing them to event(int, String).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventGet(Event event) {
        if (event._id == R.id.event_notify_has_json) {
            Integer which = event.getParam(Integer.class);
            String json = event.getParam(String.class);
            event(which, json);
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        incomeDetail = (CardStatsModel) getParams("cardStatsModel");
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        tvAlert = mHeadView.findViewById(R.id.tv_alert);
        tvAlert.setVisibility(View.VISIBLE);
        LinearLayout ll_head_content = mHeadView.findViewById(R.id.ll_head_content);

        mViewCardOption = mHeadView.findViewById(R.id.view_card_option);
        mViewCardOption.setStudyMasterData();
        // Shows remaining counts at once when statistics came in the arguments; later values
        // arrive through setIncomeDetail.
        if (null != mViewCardOption && null != incomeDetail)
            mViewCardOption.setNum(incomeDetail.getLeave_academy_count(), incomeDetail.getLeave_collage_count());
        mViewCardOption.setOnOptionListener(new CardOptionView.OnOptionListener() {
            @Override
            public void onOption(int option) {
                // Tab 0 sends type0 2 and tab 1 sends 1; any other index passes through unchanged.
                // The list and statistics then reload with the new filter.
                if (option == 0) {
                    option = 2;
                } else if (option == 1) {
                    option = 1;
                }
                getPresenter().setType0(option);
                onRefresh();
            }
        });
    }

    @Override
    public void setIncomeDetail(CardStatsModel extraMessageModel) {
        // A null result keeps the previous counts; the header updates only once its option view
        // exists.
        if (null != extraMessageModel) {
            this.incomeDetail = extraMessageModel;
            if (null != mViewCardOption && null != incomeDetail)
                mViewCardOption.setNum(incomeDetail.getLeave_academy_count(), incomeDetail.getLeave_collage_count());
        }
    }

    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> typeBeanList) {
        this.cardTypeBeans = typeBeanList;
    }

    @Override
    public void goCheckCardCopy(String codeId, String codeShareId, int code) {
        // Only code 1, the value doConvert's transfer action passes, opens
        // TransferCardDialogFragment with the card and share ids; 0 and any other code skip the
        // dialog.
        switch (code) {
            case 0: {
                break;
            }
            case 1: {
                TransferCardDialogFragment newInstance = TransferCardDialogFragment.newInstance(codeId, codeShareId);
                newInstance.show(getChildFragmentManager(), TransferCardDialogFragment.class.getSimpleName());
                break;
            }

            default: {
                break;
            }
        }
        // In every case, other screens are notified with STUDY_MASTER_OPEN_CARD_SUCCESS, and this
        // list and its statistics reload.
        notifyOtherOnRefresh(WxAction.STUDY_MASTER_OPEN_CARD_SUCCESS);
        onRefresh();
    }
}
