/*
 * List fragment of cards that can still be used, with a header for choosing the card kind and two
 * bottom buttons that open the compose and divide dialogs. The card statistics in incomeDetail
 * come from the bundle, from setIncomeDetail and from GET_CARD_MODEL_SUCCESS events. They feed
 * both the header counts and the dialogs. Choosing a kind in the header sets the presenter's type
 * filter and reloads. Reloads also follow CHANGE_CARD_TYPE_DETAIL_SUCCESS events,
 * REFRESH_DIRECT_NUMBER posts and each goCheckCardCopy callback.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dorrera.jiheuniversity.vp.dialog.compose_resolve.ComposeResolveDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.LiveDataBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可使用卡
 *
 * 合并分解
 */
public class CanUseFragment extends WxListQuickFragment<CardDetailModel, CanUseView, CanUsePresenter> implements CanUseView {

    /**
     * May be null when the bundle had no statistics; in that case the dialogs are handed null and
     * the header counts are not set.
     */
    private CardStatsModel incomeDetail;//卡统计
    private BottomOptionView mViewBottomOption;//底部双按钮
    private CardOptionView mViewCardOption;//选择卡种类
    private TextView tvAlert;

    List<HttpServerConstant.CardTypeBean> cardTypeBeans;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Pull-to-refresh is off, so loading happens only through onRefresh calls. The header
        // layout set here is the one execHeadView searches.
        return new BaseQuickControl.Builder()
                .setRefreshEnable(false)
                .setUseWrapEmptyView(true)
                .setHeadViewId(R.layout.head_card_type)
                .setItemResourceId(R.layout.item_can_use_card)
                .setLayoutResId(R.layout.fragment_can_use_card);
    }

    /**
     * Puts codeType and the statistics into the arguments; cardStatsModel is read back in
     * getParamsFromBundle.
     */
    public static CanUseFragment getInstance(String codeType, CardStatsModel cardStatsModel) {
        CanUseFragment fragment = new CanUseFragment();
        Bundle args = new Bundle();
        args.putString("codeType", codeType);
        args.putSerializable("cardStatsModel", cardStatsModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CanUsePresenter createPresenter() {
        return new CanUsePresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, CardDetailModel model, int i) {
        final TextView tvOption = (TextView) helper.getView(R.id.tv_option);
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);

        tvOption.setText("复制卡号");
        tvTitle.setText(model.getCardTypeString());
        tvType.setText(model.getTypeString());
        tvTime.setText(model.getCreated_at());
        // Copying happens only when the card has a code; the toast is shown just before the text
        // is placed on the clipboard.
        tvOption.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(model.getCode())) {
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                Pub.clipText(getContext(), model.getCode());
            }
        });
        TextView tv_transfer = helper.getView(R.id.tv_transfer);
        tv_transfer.setVisibility(View.VISIBLE);
        tv_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the card's code, type and id to the presenter. goCheckCardCopy opens the
                // transfer dialog only when its type is 1.
                getPresenter().copyCodeId(1
                        , model.getCode()
                        , model.getType()
                        , "1"
                        , model.getId());
            }
        });
    }

    @Override
    protected void init(View inflateView) {
        super.init(inflateView);
        mViewBottomOption = inflateView.findViewById(R.id.view_bottom_option);
        mViewBottomOption.setVisibility(View.VISIBLE);
        mViewBottomOption.setText("合成R级社员", "分解R级社员");

        mViewBottomOption.getWxOption().setOnClickListener(view -> {
            //合成R级社员
            ComposeResolveDialogFragment composeInstance = ComposeResolveDialogFragment.getComposeInstance();
            composeInstance.show(getChildFragmentManager(), "ComposeResolveDialogFragment");
            composeInstance.setModel(incomeDetail);
        });

        mViewBottomOption.getWxOption2().setOnClickListener(v -> {
            //分解R级社员
            ComposeResolveDialogFragment instance = ComposeResolveDialogFragment.getDivideInstance();
            instance.show(getChildFragmentManager(), "ComposeResolveDialogFragment");
            instance.setModel(incomeDetail);
        });

        // Any value posted under REFRESH_DIRECT_NUMBER triggers a reload; the posted object itself
        // is ignored.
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
        // The presenter loads cards using whatever type was last set through setType0.
        getPresenter().getCardInfo();
    }

    @Override
    public void event(int event_id, String json) {
        super.event(event_id, json);
        if (event_id == WxAction.GET_CARD_MODEL_SUCCESS) {
            //最新数据
            incomeDetail = new Gson().fromJson(json, CardStatsModel.class);
        }
    }

    @Override
    public void event(int event_id) {
        super.event(event_id);
        if (event_id == WxAction.CHANGE_CARD_TYPE_DETAIL_SUCCESS) {
            onRefresh();
        }
    }

    /**
     * Sticky subscriber that handles only events with the id event_notify_has_json. It takes the
     * Integer parameter as the event id and the String parameter as JSON, then routes both into
     * event(int, String).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEventGet(Event event) {
        int eventId = R.id.event_notify_has_json;
        if (event._id == eventId) {
            Integer json = event.getParam(Integer.class);
            String v = event.getParam(String.class);
            event(json, v);
        }
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        incomeDetail = (CardStatsModel) getParams("cardStatsModel");
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        LinearLayout llHeadContent = (LinearLayout) mHeadView.findViewById(R.id.ll_head_content);
        mViewCardOption = (CardOptionView) mHeadView.findViewById(R.id.view_card_option);
        tvAlert = (TextView) mHeadView.findViewById(R.id.tv_alert);
        tvAlert.setVisibility(View.VISIBLE);

        mViewCardOption.setAgencyData();
        if (null != mViewCardOption && null != incomeDetail) {
            mViewCardOption.setNum(incomeDetail.getLeave_academy_count(), incomeDetail.getLeave_collage_count());
        }
        mViewCardOption.setOnOptionListener(new CardOptionView.OnOptionListener() {
            @Override
            public void onOption(int pos) {
                // Header position maps to the type filter: 0 becomes 2 and 1 becomes 1, while any
                // other position passes through unchanged, so position 2 also gives 2.
                int type = pos;
                if (pos == 0) {
                    type = 2;
                } else if (pos == 1) {
                    type = 1;
                }

                getPresenter().setType0(type);
                onRefresh();
            }
        });
    }

    @Override
    public void setIncomeDetail(CardStatsModel cardStatsModel) {
        // A null result is ignored, and the previous statistics and header counts stay as they
        // were.
        if (null != cardStatsModel) {
            incomeDetail = cardStatsModel;
            if (null != mViewCardOption && null != incomeDetail) {
                mViewCardOption.setNum(incomeDetail.getLeave_academy_count(), incomeDetail.getLeave_collage_count());
            }
        }
    }

    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> cardTypeBeans) {
        this.cardTypeBeans = cardTypeBeans;
    }

    @Override
    public void goCheckCardCopy(String cardNo, String cardId, int type) {
        // Only type 1 opens the transfer dialog. In every case other screens are notified with
        // AGENCY_OPEN_CARD_SUCCESS and this list reloads.
        if (type == 1) {
            TransferCardDialogFragment.newInstance(cardNo, cardId).show(getChildFragmentManager(), "TransferCardDialogFragment");

        }
        notifyOtherOnRefresh(WxAction.AGENCY_OPEN_CARD_SUCCESS);
        onRefresh();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
