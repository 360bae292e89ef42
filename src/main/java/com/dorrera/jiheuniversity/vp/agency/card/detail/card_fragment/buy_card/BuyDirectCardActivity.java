/*
 * Screen for buying a chosen number of cards at a unit price that depends on the agency user's
 * status, then placing an order and opening a payment fragment. A refresh asks the presenter for
 * the agency user record, which arrives in setData and sets price. Every edit of the count field,
 * typed or made by the minus and plus buttons, recomputes totalPrice through the text watcher. The
 * confirm button sends the count and total to the presenter's makeOrder, and its result comes back
 * in afterMakeOrder. That method stores orderId, which the PAY_SUCCESS event later uses to open
 * the record page for the order.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.buy_card;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.model.personal_center.AgencyUserModel;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxButton;

public class BuyDirectCardActivity extends WxActivtiy<Object, BuyDirectCardView, BuyDirectCardPresenter> implements BuyDirectCardView {
    @BindView(R.id.tv_card_type)
    TextView tvCardType;//卡片类型
    @BindView(R.id.tv_price)
    TextView tvPrice;//卡片价格
    @BindView(R.id.et_single_count)
    EditText editText;//购买张数
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.wx_button)
    WxButton wxButton;
    @BindView(R.id.ll_head_content)
    LinearLayout llHeadContent;
    @BindView(R.id.iv_sub)
    ImageView ivSub;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Total as produced by setTotalMoney; it stays null until setTotalMoney runs with a non-empty
     * count, and it is also the price string sent with the order.
     */
    String totalPrice;
    /**
     * Unit price, 0 until setData matches a known status, so the total stays zero and the confirm
     * button does nothing.
     */
    float price = 0;
    /**
     * Set by afterMakeOrder and read only when PAY_SUCCESS arrives, so it refers to the most
     * recent order placed.
     */
    private String orderId;

    public static void show(Context context) {
        context.startActivity(new Intent(context, BuyDirectCardActivity.class));
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getData();
    }

    @Override
    public BuyDirectCardPresenter createPresenter() {
        return new BuyDirectCardPresenter();
    }

    @Override
    protected void init() {
        super.init();
        wxButton.setText("确认支付");
        tvCardType.setText("学堂卡");
        // The watcher is added further down, so this initial "1" does not compute a total; the
        // first total appears when setData runs or the user edits the field.
        editText.setText("1");
        setEtSelection();
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops ordering when the total is not above zero, as when no status matched and
                // price is still 0.
                if (Pub.GetDouble(totalPrice) <= 0.00) {
                    return;
                }
                getPresenter().makeOrder(editText.getText().toString().trim(), totalPrice);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the setText calls made by the minus and plus
                // buttons, so the shown total always follows the field.
                setTotalMoney();
            }
        });
        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field makes both buttons do nothing, since there is no count to step
                // from.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    int count = Pub.GetInt(editText.getText().toString().trim());
                    // At 1 the count is not lowered and a toast is shown, but setText below still
                    // runs, so the field is rewritten and the total recomputed.
                    if (count > 1) {
                        count--;
                    } else {
                        ToastTool.showShort("最小张数是1");
                    }
                    editText.setText(String.valueOf(count));
                    setEtSelection();
                }
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    int count = Pub.GetInt(editText.getText().toString().trim());
                    // Upper bound of 999 cards: at that value the count is kept and a toast is
                    // shown instead.
                    if (count < 999) {
                        count++;
                    } else {
                        ToastTool.showShort("最大张数是999");
                    }

                    editText.setText(String.valueOf(count));
                    setEtSelection();
                }
            }
        });
    }

    /**
     * A programmatic setText leaves the cursor at the start, so it is moved back to the end of the
     * text.
     */
    private void setEtSelection() {
        int len = editText.getText().toString().length();
        editText.setSelection(len);
    }

    @Override
    public void event(int event_id) {
        super.event(event_id);
        if (event_id == WxAction.PAY_SUCCESS) {
            BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/personal-center/vip/record-detail?orderId=%s", orderId));
        }
    }

    @Override
    public void setData(Object attachData) {
        super.setData(attachData);
        if (attachData != null) {
            AgencyUserModel agencyUserModel = (AgencyUserModel) attachData;
            // Status maps to unit price: "11" gives 184, "12" gives 154 and "13" gives 124; any
            // other status, or null, clears the price to 0.
            if (agencyUserModel != null && TextUtils.equals("11", agencyUserModel.getStatus())) {
                tvPrice.setText("￥184.00");
                price = 184.00f;
            } else if (agencyUserModel != null && TextUtils.equals("12", agencyUserModel.getStatus())) {
                tvPrice.setText("￥154.00");
                price = 154.00f;
            } else if (agencyUserModel != null && TextUtils.equals("13", agencyUserModel.getStatus())) {
                tvPrice.setText("￥124.00");
                price = 124.00f;
            } else {
                price = 0.00f;
                tvPrice.setText("");
            }
            setTotalMoney();
        }
    }

    private void setTotalMoney() {
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            // Count times unit price, formatted by Pub; for example "3" at 154 gives 3 * 154.0f =
            // 462.0 before formatting. The multiplication happens in float and is widened to
            // double only afterwards.
            totalPrice = Pub.getStringTwoZero(String.valueOf((double) (Pub.GetLong(editText.getText().toString().trim()) * price)));
            tvCount.setText("￥" + totalPrice);
        }
    }

    @Override
    public void afterMakeOrder(WxMap dataMap) {
        OrderModel orderModel = new OrderModel();
        // The order id comes from the order_id key of the response map and is kept for the later
        // PAY_SUCCESS event.
        orderId = dataMap.get("order_id");
        orderModel.setOrder_id(orderId);
        orderModel.setAction_type("0");
        OrderPayFragment fragment = OrderPayFragment.newInstance(orderModel);
        // Registers a back-press listener whose body is empty.
        fragment.setOnBackPressedListener(new OrderPayFragment.OnBackPressedListener() {
            @Override
            public void onBackPress() {
            }
        });
        addFragment(fragment, false);
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_direct_card;
    }

    @Override
    public String setAppTitle() {
        return "购买直推卡";
    }
}
