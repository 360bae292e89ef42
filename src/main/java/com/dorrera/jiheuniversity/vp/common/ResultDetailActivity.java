/*
 * Shows the details of a card order fetched from OrderService by order id. show starts the
 * activity with the id in its extras, getParamsFromBundle reads it back, and each onRefresh
 * requests the order. The response goes to showDatail, which rebuilds the key/value rows, sets the
 * titles by payment type and toggles the tips box.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.model.order.CardOrderInfo;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.LinkedHashMap;
import java.util.Set;

public class ResultDetailActivity extends WxActivtiy {
    private int type;
    String order_id;
    String title;

    @Override
    public String setAppTitle() {
        return title;
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }

    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.tips_content)
    LinearLayout tipsContent;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;

    @Override
    protected void init() {
        super.init();
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.main));
        mTitleLayout.setBlackStyle();
        // The divider line gets a drawable built by DrawableUtil.createGradient in the fixed
        // colour 0xffc49c62.
        viewLine.setBackground(DrawableUtil.createGradient(getContext(), 5, 0xffc49c62));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_fragment_result_detail;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        order_id = getParamsString("order_id");
        type = getParamsInt("type");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getOrderCardInfo(order_id);
    }

    private void getOrderCardInfo(String order_id) {
        WxMap map = new WxMap();
        map.put("order_id", order_id);
        HttpPackage.newInstance(RetrofitClient.createApi(OrderService.class).getOrderCardInfo(map)).subscribe(new BaseNetWorkObserver<HttpModel<CardOrderInfo>>() {
            @Override
            protected BaseView getAttachedView() {
                return ResultDetailActivity.this;
            }

            @Override
            public void onSuccess(HttpModel<CardOrderInfo> model) {
                showDatail(model.getData());
            }
        }).subscribe();
    }

    private void showDatail(CardOrderInfo info) {
        // Rows are built only while the views are still bound; a response that arrives after
        // unbinding is ignored.
        if (layoutContent != null) {
            layoutContent.removeAllViews();
            // LinkedHashMap keeps insertion order, so the rows appear as type, price, payment
            // method and time opened, followed by the optional "other" row.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("开通类型", info.getCard_name());
            String format = "";
            // Pay type 0 is shown as an online card purchase and 1 as activation by redemption
            // code. Any other value leaves the titles unchanged and the payment row empty.
            if (info.getPay_type() == 0) {
                mTitleLayout.setAppTitle("购卡详情");
                tvTitle1.setText("购卡成功");
                tvTitle2.setText("购卡明细");
                format = "在线支付";
            } else if (info.getPay_type() == 1) {
                mTitleLayout.setAppTitle("激活详情");
                tvTitle1.setText("激活成功");
                tvTitle2.setText("激活明细");
                format = "兑换码激活";
            }

            // The price text combines the converted amount with the duration; for example, order
            // price "1234" becomes "¥12.34元/" followed by the duration.
            map.put("价格", String.format("¥%s元/%s", convertPrice(info.getOrder_price()), info.getDuration()));
            map.put("支付方式", format);
            map.put("开通时间", info.getCreated_at());
            if (!TextUtils.isEmpty(info.getInfo1())) {
                map.put("其他", info.getInfo1());
            }
            Set<String> strings = map.keySet();
            for (String key : strings) {
                FrameLayout view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_result_detail_content, null);
                TextView keyTv = view.findViewById(R.id.tv_key);
                TextView valueTv = view.findViewById(R.id.tv_value);
                keyTv.setText(key);
                valueTv.setText(map.get(key));
                layoutContent.addView(view);
            }
            if (TextUtils.isEmpty(info.getInfo2())) {
                tipsContent.setVisibility(View.GONE);
            } else {
                tipsContent.setVisibility(View.VISIBLE);
                tipsTv.setText(info.getInfo2());
            }


        }
    }

    /**
     * Turns an amount in hundredths into a string with two decimals. Adding 100 to the remainder
     * keeps any leading zero, and the character three from the end, that extra 1, is then deleted.
     * Example: "1234" gives 12 and 134, then "12.134", then "12.34"; "5" gives "0.105", then
     * "0.05".
     */
    public String convertPrice(String price) {

        int p = Pub.GetInt(price);

        int yuan = p / 100;
        int fen = p % 100 + 100;
        StringBuilder builder = new StringBuilder();
        builder.append(yuan);
        builder.append(".");
        builder.append(fen);
        builder.deleteCharAt(builder.length() - 3);
        return builder.toString();
    }

    /**
     * Only order_id is placed in the extras, and getParamsFromBundle reads it back under the same
     * key.
     */
    public static void show(Context context, String order_id) {
        Intent intent = new Intent(context, ResultDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
