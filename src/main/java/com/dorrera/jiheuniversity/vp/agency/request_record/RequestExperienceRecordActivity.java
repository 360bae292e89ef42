/*
 * Renders a list of experience-card applications, one row per ApplyForModel, grouped under
 * year-month headers. The list base class loads the rows through RequestExperienceRecordPresenter
 * and calls doConvert for each row. doConvert compares each row with the previous one in getData()
 * to decide whether to show a header. Card types delivered through setTypeList are kept in
 * cardTypeBeans.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.HttpServerConstant;
import com.dorrera.jiheuniversity.model.personal_center.ApplyForModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.base.Pub;

import java.util.List;

/**
 * 申请记录
 *
 */
@Deprecated
public class RequestExperienceRecordActivity extends WxListQuickActivity<ApplyForModel, RequestExperienceRecordView, RequestExperienceRecordPresenter> implements RequestExperienceRecordView {

    /**
     * Starts RequestExpActivity, the tabbed record screen, from the given context.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, RequestExpActivity.class));
    }

    @Override
    public RequestExperienceRecordPresenter createPresenter() {
        return new RequestExperienceRecordPresenter();
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Turns refresh off in the list base class and sets the page and row layouts whose views
        // doConvert reads.
        BaseQuickControl.Builder builder = new BaseQuickControl.Builder()
                .setAppTitle("申请记录")
                .setRefreshEnable(false)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.item_request_experience_record);
        return builder;
    }

    List<HttpServerConstant.CardTypeBean> cardTypeBeans;

    @Override
    protected void doConvert(BaseViewHolder helper, ApplyForModel item, int position) {
        // 年月
        TextView tv_classify = helper.getView(R.id.tv_classify);
        // The first seven characters of created_at form the group key, for example year and month
        // in a "yyyy-MM-..." timestamp; created_at must be non-null and at least seven characters
        // long, or substring throws.
        String newDate = item.getCreated_at().substring(0, 7);
        tv_classify.setText(newDate);

        // A header shows on the first row and wherever the key differs from the previous row's, so
        // rows merge into one group only when the data arrives sorted by date.
        if (position == 0) {
            tv_classify.setVisibility(View.VISIBLE);
        } else {
            String lastDate = getData().get(position - 1).getCreated_at().substring(0, 7);
            tv_classify.setVisibility(newDate.equals(lastDate) ? View.GONE : View.VISIBLE);
        }

        TextView wtv_title = helper.getView(R.id.wtv_title);
        TextView tv_option = helper.getView(R.id.tv_option);
        TextView tv_info = helper.getView(R.id.tv_info);
        TextView tv_info2 = helper.getView(R.id.tv_info2);

        // 申请日期
        tv_info.setText(item.getCreated_at());

        // Placeholder for missing passed counts. It is "0" only for rejected applications, so a
        // rejected row with empty pass fields shows "0张/0天"; other statuses leave it empty.
        String defaultValue = "";
        // 0申请中，1成功，-1失败
        if (!TextUtils.isEmpty(item.getStatus())) {
            // Status values other than 0, 1 and -1 match no case and leave tv_option and tv_info2
            // unchanged.
            switch (Pub.GetInt(item.getStatus())) {
                case 0:
                    tv_option.setText("申请中");
                    tv_option.setTextColor(ContextCompat.getColor(getContext(), R.color.blue1));
                    tv_info2.setTextColor(ContextCompat.getColor(getContext(), R.color.blue1));
                    break;
                case 1:
                    tv_option.setText("通过");
                    tv_option.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow1));
                    tv_info2.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow1));
                    break;
                case -1:
                    tv_option.setText("未通过");
                    tv_option.setTextColor(ContextCompat.getColor(getContext(), R.color.red1));
                    tv_info2.setTextColor(ContextCompat.getColor(getContext(), R.color.red1));
                    defaultValue = "0";
                    break;
                default:
                    break;
            }
        }

        // 申请名称
        StringBuffer stringBuffer = new StringBuffer();
        // 卡种
        if (!TextUtils.isEmpty(item.getCardTypeString())) {
            // Each part is appended only when present, so type X with 3 cards and 7 days gives
            // "X-3张-体验时长：7天"; a missing part is left out.
            stringBuffer.append(item.getCardTypeString());
        }
        // 张数
        if (!TextUtils.isEmpty(item.getAsk_nums())) {
            stringBuffer.append(String.format("-%s张", TextUtils.isEmpty(item.getAsk_nums()) ? defaultValue : item.getAsk_nums()));
        }
        // 时长
        if (!TextUtils.isEmpty(item.getAsk_day())) {
            stringBuffer.append(String.format("-体验时长：%s天", !TextUtils.isEmpty(item.getAsk_day()) ? item.getAsk_day() : defaultValue));
        }

        wtv_title.setText(stringBuffer.toString());

        StringBuffer stringBuffer2 = new StringBuffer();
        // A status of exactly "0" gets an empty detail line; every other status, including null,
        // shows passed cards and days as "N张/D天".
        if (TextUtils.equals(item.getStatus(), "0")) {
            tv_info2.setText(stringBuffer2.toString());
        } else {
            stringBuffer2.append(String.format("%s张", TextUtils.isEmpty(item.getPass_nums()) ? defaultValue : item.getPass_nums()));
            // 时长
            stringBuffer2.append(String.format("/%s天", !TextUtils.isEmpty(item.getPass_day()) ? item.getPass_day() : defaultValue));
            tv_info2.setText(stringBuffer2.toString());
        }
    }

    @Override
    public void setTypeList(List<HttpServerConstant.CardTypeBean> typeList) {
        // Stores the card type list for this activity.
        this.cardTypeBeans = typeList;
    }
}
