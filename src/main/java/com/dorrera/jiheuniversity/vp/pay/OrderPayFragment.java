/*
 * Shows an order's price and the user's balance, lets the user pick WeChat, Alipay or balance, and
 * sends the payment through OrderPayPresent. init registers LiveDataBus observers for pay results
 * and for cancel completion, then asks the presenter for the balance and the price, which come
 * back through the ViewOrderPay callbacks. pay_OK either closes the page directly on a balance
 * success or hands the WeChat or Alipay data to PayWrapper, whose outcome returns over the bus and
 * ends in setPayResult. Cancelling, by button or by back press, goes through the presenter and
 * returns as REQ_POST_OK, which pops this fragment.
 */
package com.dorrera.jiheuniversity.vp.pay;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.event.LiveDataBus;
import com.raltevia.core.tools.StringTool;
import com.raltevia.paylibrary.PayWrapper;
import com.raltevia.paylibrary.common.MchPayInfo;
import com.raltevia.paylibrary.common.WxInfo;

/**
 * @Page App订单付款
 */
@Deprecated
public class OrderPayFragment extends WxFragment<HttpPay, ViewOrderPay, OrderPayPresent> implements ViewOrderPay {

    @BindView(R.id.checkbox_wxpay)
    WxCheckBox mCheckboxWxpay;
    @BindView(R.id.checkbox_alipay)
    WxCheckBox mCheckboxAlipay;

    @BindView(R.id.checkbox_balance)
    WxCheckBox mCheckboxBalance;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.fragment_pay_layout_button)
    WxButton fragment_pay_layout_button;
    @BindView(R.id.tv_price)
    WxTextView tv_price;

    /**
     * Order passed in through newInstance under "orderModel" and read back in getParamsFromBundle;
     * the pay, cancel and price requests all use its order_id and action_type.
     */
    private OrderModel orderModel;

    /**
     * Action type codes compared with OrderModel.getAction_type(); only ACTION_TYPE_CARD changes
     * behaviour here, by making the presenter's cancelOrder call the server.
     */
    public static final String ACTION_TYPE_CARD = "0";
    public static final String ACTION_TYPE_XUEWEI  = "1";
    /**
     * 学习圈
     */
    public static final String ACTION_TYPE_LEARN_CIRCLE = "2";
    public static final String ACTION_TYPE_LIVE    = "3";
    /**
     * 视频流
     */
    public static final String ACTION_TYPE_FLOW    = "4";
    /**
     * 单视频
     */
    public static final String ACTION_TYPE_SINGLE_COURSE    = "7";



    private static final String TAG = "OrderPayFragment";
    /**
     * Called after the fragment pops itself on REQ_POST_OK, so the host can react to the cancel;
     * it may be left null.
     */
    public OnBackPressedListener onBackPressedListener;

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @OnClick(R.id.cancel_order)
    public void cancelOrder(View view){
        getPresenter().cancelOrder(orderModel);
    }

    public static OrderPayFragment newInstance(OrderModel orderModel) {
        Bundle args = new Bundle();
        OrderPayFragment fragment = new OrderPayFragment();
        fragment.setArguments(args);
        args.putSerializable("orderModel", orderModel);
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        orderModel = (OrderModel) getParams("orderModel");
    }

    @Override
    protected void init(View view) {
        super.init(view);

        // Fires once the presenter has finished a cancel, whether the server call succeeded or
        // failed, and closes this screen.
        LiveDataBus.noViscous("REQ_POST_OK", String.class, this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                getFragmentManagerDelegate().removeFragmentsTop(1);
                if (onBackPressedListener != null) {
                    onBackPressedListener.onBackPress();
                }
            }
        });



        // PAY_OK, PAY_FAIL and ali_pay_result all end in setPayResult, which shows feedback and
        // closes the page after a delay.
        LiveDataBus.noViscous("PAY_OK", String.class, this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setPayResult(true, null);
            }
        });

        LiveDataBus.noViscous("PAY_FAIL", String.class, this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setPayResult(false, null);
            }
        });

        LiveDataBus.noViscous("PAY_CANCEL", String.class, this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.e(TAG, "支付取消");
            }
        });


        /**
         * 支付宝
         */
        LiveDataBus.noViscous("ali_pay_result", String.class, this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                // An Alipay bus value of 1 means success; any other value is treated as failure.
                setPayResult(result == 1, null);
            }
        });

        LiveDataBus.noViscous("wx_pay_uninstalled", String.class, this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Reported when WeChat pay can't start; this text is shown instead of the generic
                // failure text.
                setPayResult(false, "请安装客户端");
            }
        });

        // Balance is preselected so the button works without a choice; the balance and price
        // requests then go out, and their answers arrive through showBalance and showPrice.
        mCheckboxBalance.setCheck(true);
        getPresenter().orderGetCustomerJhb();
        getPresenter().getOrderPrice(orderModel);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pay_layout;
    }

    @Override
    public String setAppTitle() {
        return null;
    }

    @Override
    public OrderPayPresent createPresenter() {
        return new OrderPayPresent();
    }

    @OnClick(R.id.fragment_pay_layout_button)
    public void pay() {
        if (!mCheckboxWxpay.isCheck() && !mCheckboxAlipay.isCheck() && !mCheckboxBalance.isCheck()) {
            ToastTool.showShort("请选择支付方式");
            return;
        }
        // When several boxes are checked, the later checks win: balance ("5") over Alipay ("2")
        // over WeChat ("1"). "0" is never sent, because the early return above requires at least
        // one checked box.
        String strMoneyType = "0";
        if (mCheckboxWxpay.isCheck()) {
            strMoneyType = "1";
        }
        if (mCheckboxAlipay.isCheck()) {
            strMoneyType = "2";
        }

        if (mCheckboxBalance.isCheck()) {
            strMoneyType = "5";
        }
        // Stays disabled until pay_OK or onMoneyPayError enables it again, so the order can't be
        // submitted twice while the request runs.
        fragment_pay_layout_button.setEnabled(false);
        getPresenter().moneyPay(orderModel, strMoneyType, orderModel.getAction_type());
    }


    /**
     * Both branches wait 500 ms before notifying other pages and removing the top fragment. On
     * success, a page opened for the UPGRADE H5 path also finishes the hosting activity.
     */
    private void setPayResult(boolean success, String message) {
        if (success) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyOtherOnRefresh(WxAction.PAY_SUCCESS);
                    getFragmentManagerDelegate().removeFragmentsTop(1);
                    if (orderModel != null && TextUtils.equals(orderModel.getH5Path(), BaseX5WebViewActivity.UPGRADE)) {
                        if (getHoldingActivity() != null) {
                            getHoldingActivity().finish();
                        }
                    }
                }
            }, 500);
        } else {
            // message is null except in the uninstalled-client case, so every other failure shows
            // the default retry text.
            if (StringTool.isEmpty(message)) {
                ToastTool.showShort("付款失败，请重新尝试");
            } else {
                ToastTool.showShort(message);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyOtherOnRefresh(WxAction.PAY_FAILED_2REFRESH_ORDER);
                    getFragmentManagerDelegate().removeFragmentsTop(1);
                }
            }, 500);
        }
    }


    @Override
    public void pay_OK(HttpPay param) {
        if (fragment_pay_layout_button != null) {
            fragment_pay_layout_button.setEnabled(true);
        }
        WxInfo wechat = param.getWechat();
        // No WeChat or Alipay data means a balance payment: only a "success" balance closes the
        // page, and anything else just returns with the button enabled again.
        if (wechat == null && param.getAlipay() == null) {
            if ("success".equals(param.getBalance())) {
                Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                setPayResult(true, null);
            }
            return;
        }
        showLoading(false);
        PayWrapper.PayType type = null;

        // When both alipay and wechat are present, WEIXIN is the type passed to PayWrapper because
        // its check runs second; the payment outcome arrives later through the bus observers set
        // up in init.
        MchPayInfo.Builder builder = new MchPayInfo.Builder().payInstant(true);
        if (param.getAlipay() != null) {
            type = PayWrapper.PayType.ALI;
            builder = builder.alipayInfo(param.getAlipay());
        }
        if (param.getWechat() != null) {
            type = PayWrapper.PayType.WEIXIN;
        }
        builder = builder.payInfo(param.getWechat());

        PayWrapper.pay(type, getHoldingActivity(), builder.build());
    }

    @Override
    public void showBalance(String balanceStr) {
        // The balance arrives in cents and is shown through double formatting: "12345" shows
        // "¥123.45", and "100" shows "¥1.0".
        double balance = (double) Pub.GetLong(balanceStr) / 100;
        tv_balance.setText(String.format("¥%s", balance));

    }


    @Override
    public void showPrice(String price) {
        tv_price.setPrice(price);
    }

    @Override
    public void onMoneyPayError(Throwable error) {
        if (fragment_pay_layout_button != null) {
            fragment_pay_layout_button.setEnabled(true);
        }
    }

    public interface OnBackPressedListener {
        void onBackPress();
    }

    /**
     * Consumes the back press and routes it through cancelOrder, so the page closes only when
     * REQ_POST_OK comes back.
     */
    @Override
    public boolean onBackHandled() {
        getPresenter().cancelOrder(orderModel);
        return true;
    }
}
