/*
 * Lists the user's experience-card requests, with a month header above the first row of each
 * month. Each row shows the requested card type, count and days, a coloured status label, and the
 * granted count and days. RequestExpRecordPresenter loads the rows. setTypeList stores a card-type
 * list in cardTypeBeans, which nothing in this class reads.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record.child;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.ApplyForModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;

import java.util.List;

public class RequestExpRecordFragment extends WxListQuickFragment<ApplyForModel, RequestExpRecordView, RequestExpRecordPresenter> implements RequestExpRecordView {

    public static RequestExpRecordFragment getInstance() {
        return new RequestExpRecordFragment();
    }

    @Override
    public RequestExpRecordPresenter createPresenter() {
        return new RequestExpRecordPresenter();
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setRefreshEnable(true)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_request_experience_record);
    }

    /**
     * Set by setTypeList; not read anywhere in this fragment.
     */
    List<HttpServerConstant.CardTypeBean> cardTypeBeans;

    @Override
    protected void doConvert(BaseViewHolder helper, ApplyForModel item, int position) {

        TextView tvClassify = helper.getView(R.id.tv_classify);
        // The first seven characters of created_at act as the month key, so created_at must be at
        // least seven characters long or substring throws.
        String currentMonth = item.getCreated_at().substring(0, 7);
        tvClassify.setText(currentMonth);

        // A header shows on the first row and on any row whose month key differs from the key of
        // the item just before it in the adapter data. Rows from the same month therefore group
        // under one header only when the list is sorted by date.
        if (position == 0) {
            tvClassify.setVisibility(View.VISIBLE);
        } else {
            tvClassify.setVisibility(currentMonth.equals(getData().get(position - 1).getCreated_at().substring(0, 7)) ? View.GONE : View.VISIBLE);
        }

        TextView tvTitle = helper.getView(R.id.wtv_title);
        TextView tvOption = helper.getView(R.id.tv_option);
        TextView tvInfo = helper.getView(R.id. tv_info);
        TextView tvInfo2 = helper.getView(R.id. tv_info2);
        tvInfo.setText(item.getCreated_at());
        // fallback text for missing pass counts: "0" only for rejected requests
        String status = item.getStatus(),n="";
        if (!TextUtils.isEmpty(status)) {
            // Status 0 shows a blue "申请中" label, 1 a yellow "通过" label and -1 a red "未通过" label,
            // with tvInfo2 coloured to match. Any other number leaves tvOption's text and both
            // colours as the recycled row had them.
            switch (Pub.GetInt(status)) {
                case 0:
                    tvInfo2.setTextColor(ContextCompat.getColor(getContext(), R.color.blue1));
                    tvOption.setText("申请中");
                    tvOption.setTextColor(ContextCompat.getColor(getContext(), R.color.blue1));
                    break;
                case 1:
                    tvInfo2.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow1));
                    tvOption.setText("通过");
                    tvOption.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow1));
                    break;
                case -1:
                    n = "0";
                    tvOption.setText("未通过");
                    tvOption.setTextColor(ContextCompat.getColor(getContext(), R.color.red1));
                    tvInfo2.setTextColor(ContextCompat.getColor(getContext(), R.color.red1));
                    break;
            }
        }
        // The title joins only the parts that are non-empty. For example, type "A" with ask_nums
        // "3" and ask_day "7" gives "A-3张-体验时长：7天", and with ask_nums empty it gives "A-体验时长：7天".
        StringBuffer contentBuffer = new StringBuffer();
        if(!TextUtils.isEmpty(item.getCardTypeString())){
            contentBuffer.append(item.getCardTypeString());
        }
        if(!TextUtils.isEmpty(item.getAsk_nums())){
            contentBuffer.append(String.format("-%s张",TextUtils.isEmpty(item.getAsk_nums())?"":item.getAsk_nums()));
        }
        if(!TextUtils.isEmpty(item.getAsk_day())){
            contentBuffer.append(String.format("-体验时长：%s天",TextUtils.isEmpty(item.getAsk_day())?"":item.getAsk_day()));
        }
        tvTitle.setText(contentBuffer.toString());

        StringBuffer sBuffer = new StringBuffer();
        // A pending request (status string "0") shows an empty info line. Any other status shows
        // "granted张/granted天", and a missing value is replaced by n. So a rejected request with no
        // granted values reads "0张/0天", while other statuses with missing values read "张/天".
        if (TextUtils.equals(item.getStatus(),"0")) {
            tvInfo2.setText(sBuffer.toString());
        }else{
            sBuffer.append(String.format("%s张",TextUtils.isEmpty(item.getPass_nums())?n:item.getPass_nums()));
            sBuffer.append(String.format("/%s天",TextUtils.isEmpty(item.getPass_day())?n:item.getPass_day()));
            tvInfo2.setText(sBuffer.toString());
        }

    }

    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> typeList) {
        // Keeps the list for later use; binding rows does not consult it.
        this.cardTypeBeans = typeList;
    }
}
