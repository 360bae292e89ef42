/*
 * Shows one shared card batch: a header with the card type, the shared, remaining and received
 * counts, the creation time and the status, above a list of the people who received cards. The
 * presenter fetches the batch and calls setHeadDetail and then setList. setHeadDetail stores the
 * batch in data, which both bottom buttons need before they act. The cancel button asks for
 * confirmation and calls the presenter's cancel, whose success lands in setSuccess; that method
 * notifies other screens and reloads. The re-share button opens one of two share dialogs, chosen
 * by the selected index from the launch model.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.dialog.TransferCardDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.batch_transfer.CardBatchShareDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.view.WxButton;

import java.util.List;

/**
 * Binds the list screen to HttpCardTransfer rows, this view interface and its presenter; the base
 * class drives loading and row binding through the overridden hooks below.
 */
public class CardTransferDetailActivity extends WxListQuickActivity<HttpCardTransfer, CardTransferDetailView, CardTransferDetailPresenter> implements CardTransferDetailView {

    /**
     * Bound by ButterKnife from the activity layout. Both buttons start hidden, and only
     * setHeadDetail shows them, when the batch status is "1".
     */
    @BindView(R.id.wx_first)
    WxButton wxFirst;
    @BindView(R.id.wx_button)
    WxButton wxButton;

    private TextView tvNum;
    private TextView tvLeft;
    private TextView tvName;
    private TextView tvReceive;
    private TextView tvTime;
    private FrameLayout flBg;
    private ImageView ivHead;
    private LinearLayout llReceive;
    private LinearLayout llTime;
    private ImageView ivStatus;
    /**
     * Chooses between the study and business endpoints in the presenter and is passed on to the
     * batch share dialog.
     */
    private boolean isStudyMaster;
    /**
     * Last batch received from the server. It stays null until the first successful load, so the
     * re-share button does nothing before then, and a later null response keeps the old value.
     */
    HttpCardBatch data;
    /**
     * Copied from the launch model; 0 or 1 selects the single-transfer dialog, and any other value
     * selects the batch share dialog.
     */
    private int selectedIndex;

    private CardDetailModel cardDetailModel;
    /**
     * Item count of the latest list. It is set in setList before the adapter is refilled, so
     * doConvert compares positions against the new count.
     */
    int size = 0;

    /**
     * Starts this screen; the "model" and "isStudyMaster" extras it writes are the keys read back
     * in getParamsFromBundle and in the presenter's handleArguments.
     */
    public static void show(Context context,
                            CardDetailModel cardDetailModel,
                            boolean isStudyMaster) {
        Intent intent = new Intent(context, CardTransferDetailActivity.class);
        intent.putExtra("model", cardDetailModel);
        intent.putExtra("isStudyMaster", isStudyMaster);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        cardDetailModel = (CardDetailModel) getParams("model");
        isStudyMaster = getParamsBoolean("isStudyMaster");
        selectedIndex = cardDetailModel.getSelectedIndex();
    }


    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
      return   new BaseQuickControl.Builder()
                .setAppTitle("开通详情")
                .setLayoutResId(R.layout.activity_transfer_card_detail)
                .setItemResourceId(R.layout.item_card_transfer_detail)
                .setHeadViewId(R.layout.head_card_transfer_detail)
                .setUseWrapEmptyView(true)
                .setLoadEnable(false)
                .setUseWrapEmptyView(true);
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        flBg = mHeadView.findViewById(R.id.fl_bg);
        ivHead = mHeadView.findViewById(R.id.iv_head);
        llReceive = mHeadView.findViewById(R.id.ll_receive);
        tvNum = mHeadView.findViewById(R.id.tv_num);
        tvLeft = mHeadView.findViewById(R.id.tv_left);
        tvName = mHeadView.findViewById(R.id.tv_name);
        tvReceive = mHeadView.findViewById(R.id.tv_receive);
        tvTime = mHeadView.findViewById(R.id.tv_time);
        llTime = mHeadView.findViewById(R.id.ll_time);
        ivStatus = mHeadView.findViewById(R.id.iv_status);
    }

    @Override
    protected void init() {
        super.init();
        wxFirst.setVisibility(View.GONE);
        wxButton.setVisibility(View.GONE);
        wxFirst.setBackgroundColor(Color.WHITE);
        wxFirst.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
        wxFirst.setText("取消开通");
        wxButton.setText("重新分享");
        // Only the sure button of the confirmation dialog triggers the cancel request; cancelling
        // or dismissing it sends nothing.
        wxFirst.setOnClickListener(v -> {
            String content = "取消开通后，后面用户则不能再领取；剩余未领取的卡将原路返回卡包，已领取的卡不退回；";
            showDialog(new DialogModel(content)
                    .setTitle("确定要取消开通吗？")
                    .setSureText("确定")
                    .setSureClickListen((dialog, which) -> getPresenter().cancel())
                    .setCancelText("取消")
                    .setCancelable(true));
        });
        wxButton.setOnClickListener(v -> {
            // Nothing happens until a batch has loaded, because the dialogs need its share id,
            // count and type.
            if (data != null) {
                if (selectedIndex == 0 || selectedIndex == 1) {
                    TransferCardDialogFragment transferCardDialogFragment = TransferCardDialogFragment.newInstance(cardDetailModel.getCode(), data.getCode_share_id());
                    transferCardDialogFragment.show(getSupportFragmentManager(), "TransferCardDialogFragment");
                } else {
                    CardBatchShareDialogFragment cardShareDialogFragment = CardBatchShareDialogFragment.newInstance(data.getShare_nums() , data.getType(), isStudyMaster, data.getCode_share_id(), "");
                    cardShareDialogFragment.show(getSupportFragmentManager(), "CardBatchShareDialogFragment");
                    // Reloads the batch after the share dialog closes, whatever channel it
                    // reports.
                    cardShareDialogFragment.setOnDismissListener(new CardBatchShareDialogFragment.OnDismissListener() {
                        @Override
                        public void onDismiss(String channel) {
                            onRefresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setList(List<HttpCardTransfer> list) {
        size = Pub.getListSize(list);
        if (Pub.isListExists(list)) {
            llReceive.setVisibility(View.VISIBLE);
        } else {
            llReceive.setVisibility(View.GONE);
        }
        super.setList(list);
    }

    @Override
    public CardTransferDetailPresenter createPresenter() {
       return  new CardTransferDetailPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, HttpCardTransfer model, int position) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        GlideHelps.showUserHeaderImage(model.getAvatar(),ivIcon);
        ((TextView) holder.getView(R.id.wtv_title)).setText(model.getNickname());
        TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
        TextView tvInfo2 = (TextView) holder.getView(R.id.tv_info2);
        LinearLayout layoutContainer = (LinearLayout) holder.getView(R.id.layout_container);
        tvInfo2.setText(model.getCreated_at());
        tvInfo.setText(Pub.getPhoneNum(model.getMobile()));
        tvInfo.setTextColor(Pub.FONT_COLOR_BLUE1);
        tvInfo.setOnClickListener(v -> BusinessTool.showPhoneCall(getContext(),model.getMobile()));
        if(position==size){
            layoutContainer.setBackgroundResource(R.drawable.bg_shape_white8_bottom);
        }else{
            layoutContainer.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void setHeadDetail(HttpCardBatch data) {
        if (data != null) {
            this.data = data;
            if (TextUtils.equals(data.getStatus(), "1")) {
                wxFirst.setVisibility(View.VISIBLE);
                wxButton.setVisibility(View.VISIBLE);
            } else {
                wxFirst.setVisibility(View.GONE);
                wxButton.setVisibility(View.GONE);
            }

            if (TextUtils.equals(data.getType(), "1")) {
                ivHead.setImageResource(R.drawable.ic_kabao_logo_blue);
                flBg.setBackgroundResource(R.drawable.ic_kabao_cardbottom_blue);
            } else {
                ivHead.setImageResource(R.drawable.ic_kabao_logo_yellow);
                flBg.setBackgroundResource(R.drawable.ic_kabao_cardbottom_yellow);
            }
            tvName.setText(BusinessTool.getCardTypeString(data.getType()));
            tvNum.setText(Pub.getDefaultString("0", data.getShare_nums()) + "张");
            tvLeft.setText(Pub.getDefaultString("0", data.getLeft_nums()) + "张");
            tvReceive.setText(Pub.getDefaultString("0", data.getActive_nums()) + "张");

            // Hides the time row when created_at is null or empty.
            if (!TextUtils.isEmpty(data.getCreated_at())) {
                llTime.setVisibility(View.VISIBLE);
                tvTime.setText(data.getCreated_at());
            } else {
                llTime.setVisibility(View.GONE);
            }

            // Statuses 0, 1 and 2 each set their own icon; any other number leaves the previous
            // icon in place.
            if (!TextUtils.isEmpty(data.getStatus())) {
                int status = Pub.GetInt(data.getStatus());
                switch (status) {
                    case 0:
                        ivStatus.setImageResource(R.drawable.ic_kabao_quxiao);
                        break;
                    case 1:
                        ivStatus.setImageResource(R.drawable.ic_kabao_lingqu);
                        break;
                    case 2:
                        ivStatus.setImageResource(R.drawable.ic_kabao_wancheng);
                        break;
                }
            }
        }
    }

    @Override
    public void setSuccess() {
        notifyOtherOnRefresh(WxAction.CANCEL_SEND_BATCH_CARD_SUCCESS);
        notifyOtherOnRefresh(WxAction.CANCEL_SEND_BATCH_CARD_SUCCESS_CENTER);
        notifyOtherOnRefresh(WxAction.CANCEL_SEND_BATCH_CARD_SUCCESS_LIST_CENTER);
        ToastTool.showShort("取消成功");
        onRefresh();
    }
}
