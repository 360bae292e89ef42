/*
 * Shows a paged list of batch card-opening records under a header of card-type tabs with per-type
 * totals. Picking a tab stores its index, hands it to the presenter as the filter and refreshes.
 * The first refresh also asks the presenter once for the totals, which come back through
 * setHeadTotal. Tapping a record opens its transfer detail, and a cancel-send event reloads the
 * list.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.batch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.personal_center.BatchSendModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.ui.agency.CardOptionView;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer.CardTransferDetailActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;

public class AgencyCardOpenRecordActivity extends WxListQuickActivity<BatchSendModel, AgencyCardOpenRecordView, AgencyCardOpenRecordPresenter> implements AgencyCardOpenRecordView {

    /**
     * Guards the one-time count request; once false, later tab switches and event refreshes reload
     * only the list.
     */
    boolean isFirst = true;
    /**
     * The tab last picked in the header, 0 at start; it is copied into the detail model when a
     * record is opened.
     */
    int selectedIndex = 0;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setHeadViewId(R.layout.head_card_type)
                .setUseWrapEmptyView(true)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.item_card_batch_open_record)
                .setAppTitle("开通记录");
    }

    /**
     * isStudyMaster travels as an intent extra and is read back in getParamsFromBundle.
     */
    public static void show(Context context, boolean isStudyMaster) {
        Intent intent = new Intent(context, AgencyCardOpenRecordActivity.class);
        intent.putExtra("isStudyMaster", isStudyMaster);
        context.startActivity(intent);

    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        isStudyMaster = getParamsBoolean("isStudyMaster");
    }

    /**
     * Taken from the launch extra and passed on to the transfer detail screen.
     */
    private boolean isStudyMaster;

    /**
     * Assigned in execHeadView; setHeadTotal dereferences it, so the header must be built before
     * the count response is handled.
     */
    private CardOptionView mViewCardOption;

    @Override
    public AgencyCardOpenRecordPresenter createPresenter() {
        return new AgencyCardOpenRecordPresenter();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int eventId) {
        super.event(eventId);
        // Only this event id triggers a reload; every event is still passed to super first.
        switch (eventId) {
            // card record refresh event
            case WxAction.CANCEL_SEND_BATCH_CARD_SUCCESS_LIST_CENTER:
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The count request rides on the first refresh only.
        if (this.isFirst) {
            getPresenter().getCount();
            this.isFirst = false;
        }
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        LinearLayout ll_head_content = mHeadView.findViewById(R.id.ll_head_content);
        mViewCardOption = mHeadView.findViewById(R.id.view_card_option);
        // The no-argument call sets up the header first; setHeadTotal later calls the three-count
        // overload once totals arrive.
        mViewCardOption.setAgencyBatchData();
        mViewCardOption.setOnOptionListener(new CardOptionView.OnOptionListener() {
            @Override
            public void onOption(int position) {
                // The index is stored and the presenter filter set before onRefresh, so the reload
                // already uses the new type.
                selectedIndex = position;
                getPresenter().setType0(position);
                onRefresh();
            }
        });
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final BatchSendModel item, int position) {
        TextView tv_option = helper.getView(R.id.tv_option);
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);

        // For example, share_nums 10 and active_nums 3 give "共10张，已领取3张".
        tv_option.setText("共" + item.getShare_nums() + "张，已领取" + item.getActive_nums() + "张");
        tv_title.setText(item.getCardTypeString());
        tv_type.setText(item.getStatusString());
        tv_time.setText(item.getCreated_at());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail model carries only the share id and the current tab index.
                CardDetailModel cardDetailModel = new CardDetailModel();
                cardDetailModel.setId(item.getCode_share_id());
                cardDetailModel.setSelectedIndex(selectedIndex);
                CardTransferDetailActivity.show(getContext(), cardDetailModel, isStudyMaster);
            }
        });
    }

    @Override
    public String setAppTitle() {
        return "开通记录";
    }

    @Override
    public void setHeadTotal(HttpBatchCardCount total) {
        // A null total, as sent when the response has no body, leaves the header counts unchanged;
        // the arguments go in the order academy, college, multi.
        if (total != null) {
            mViewCardOption.setAgencyBatchData(total.getSingle_academy_count(), total.getSingle_college_count(), total.getMult_count());
        }
    }

}
