/*
 * Shows the user's point records as a paged list with pull-to-refresh. The list is split into
 * monthly sections. MyPointPresenter fetches the pages, and the base list activity calls doConvert
 * to bind each row. doConvert reads the neighbouring row from getData(), so the headers depend on
 * the order of the loaded data.
 */
package com.dorrera.jiheuniversity.vp.personal_center.point;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.PointModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.view.WxTextView;

public class MyPointActivity extends WxListQuickActivity<PointModel, MyPointView, MyPointPresenter> implements MyPointView {

    /**
     * Opens the points list from any Context with a plain Intent that carries no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MyPointActivity.class);
        context.startActivity(intent);
    }
    @Override
    public MyPointPresenter createPresenter() {
        return new MyPointPresenter();
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Configures the base list screen with the row layout, a refreshable container, the title
        // text and the page layout that includes a title bar.
        return new BaseQuickControl.Builder()
                .setItemResourceId(R.layout.item_my_point)
                .setRefreshEnable(true)
                .setAppTitle("我的积分")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, PointModel item, int position) {
        TextView tvClassify = helper.getView(R.id.tv_classify);
        WxTextView wtvTitle = helper.getView(R.id.wtv_title);
        TextView tvInfo = helper.getView(R.id.tv_info);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvOption = helper.getView(R.id.tv_option);

        // Takes the first seven characters of created_at, a year-dash-month prefix, and turns the
        // dash into a dot for the month header.
        String yearMonth = item.getCreated_at().substring(0, 7);
        String yearMonthShow = yearMonth.replace("-", ".");
        tvClassify.setText(yearMonthShow);
        // The first row always shows the header. A later row shows it only when its month prefix
        // differs from the row directly above. Only adjacent rows are compared, so a month whose
        // rows are not consecutive gets a header at the start of each run.
        if(position == 0) {
            tvClassify.setVisibility(View.VISIBLE);
        } else {
            PointModel lastItem = getData().get(position - 1);
            String lastItemYearMonth = lastItem.getCreated_at().substring(0, 7);
            if(yearMonth.equals(lastItemYearMonth)) {
                tvClassify.setVisibility(View.GONE);
            } else {
                tvClassify.setVisibility(View.VISIBLE);
            }
        }
        wtvTitle.setText(item.getTitle());
        tvInfo.setText(item.getCreated_at());

        // Type "0" shows the amount with a plus sign in yellow, and type "1" shows it with a minus
        // sign in red. An empty amount shows blank text. Any other type leaves the option text and
        // colour unchanged.
        if(TextUtils.equals(item.getType(), "0")) {
            tvOption.setText(TextUtils.isEmpty(item.getMoney()) ? "" : "+" + item.getMoney());
            tvOption.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow1));
        } else if(TextUtils.equals(item.getType(), "1")) {
            tvOption.setText(TextUtils.isEmpty(item.getMoney()) ? "" : "-" + item.getMoney());
            tvOption.setTextColor(ContextCompat.getColor(getContext(), R.color.red1));
        }
    }
}
