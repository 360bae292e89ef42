/*
 * Shows a bottom payment sheet for one order: it loads the order price and the user's balance,
 * lets the user choose WeChat, Alipay or balance payment, and asks the server for payment data.
 * onCreateDialog inflates the layout and reads the order from the arguments. onCreateView then
 * binds the views and calls initx, which registers outcome observers and click handlers and starts
 * the price and balance requests. The pay button leads to moneyPay, then pay_OK, which either
 * hands off to PayWrapper or, for a balance payment, goes straight to setPayResult. Outcomes
 * arrive as LiveDataBus keys and EventWrapper refresh events. Dismissing through dismiss() may
 * cancel the order and then posts REQ_POST_OK, which reaches the back-press listener.
 */
package com.dorrera.jiheuniversity.vp.dialog.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.live.audience.LivePlayerActivity;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.dorrera.jiheuniversity.vp.pay.HttpPay;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventSubscriber;
import com.raltevia.core.event.EventWrapper;
import com.raltevia.core.event.LiveDataBus;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.StringTool;
import com.raltevia.paylibrary.PayWrapper;
import com.raltevia.paylibrary.common.MchPayInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventWrapper in onCreateView, so it receives refresh events, including those it
 * posts itself through notifyOtherOnRefresh.
 */
public class OrderPayDialogFragment extends BaseDialogFragment implements EventSubscriber
{
    protected int getDialogLayoutId()
    {
        return R.layout.fragment_pay_layout;
    }

    /**
     * These codes are compared with the order's action_type string; in this class only
     * ACTION_TYPE_CARD changes behaviour, in cancelOrders.
     */
    public static final String ACTION_TYPE_CARD = "0";// 会员卡
    public static final String ACTION_TYPE_XUEWEI = "1";// 学位证
    public static final String ACTION_TYPE_LEARN_CIRCLE = "2"; //学员圈
    public static final String ACTION_TYPE_LIVE = "3"; //直播支付
    public static final String ACTION_TYPE_FLOW="4";



    WxCheckBox mCheckboxWxpay;

    WxCheckBox mCheckboxAlipay;

    WxCheckBox mCheckboxBalance;

    TextView tv_balance;

    WxTextView tv_price;

    WxButton btnPay;

    private View viewCancel;

    private OrderModel orderModel;

    /**
     * Raw strings from the server, set by showBalance and showPrice and compared in the pay click
     * handler; they stay null until the matching response arrives.
     */
    String balance;
    String order_price;

    protected View dialogLayout;

    private static final String TAG=OrderPayDialogFragment.class.getSimpleName();
    public interface OnBackPressedListener {
        void onBackPress();
    }
    /**
     * Called when REQ_POST_OK is observed, which cancelOrders posts after every dismiss() call.
     */
    public OnBackPressedListener onBackPressedListener;

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener){
        this.onBackPressedListener=onBackPressedListener;
    }

    /**
     * The order is stored as a Serializable under "orderModel", the same key getParamsFromBundle
     * reads back.
     */
    public static OrderPayDialogFragment newInstance(OrderModel orderModel)
    {
        Bundle bundle = new Bundle();
        OrderPayDialogFragment fragment = new OrderPayDialogFragment();
        fragment.setArguments(bundle);
        bundle.putSerializable("orderModel",orderModel);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated here and set as the dialog's content, which is why onCreateView
        // looks views up through getDialog() rather than inflating its own.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        /** 设置窗口没有标题 */
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        // Anchors the window to the bottom at full width and content height, and lets a touch
        // outside the window cancel it.
        setWindowAttributes(dialog);

        /*获取从Bundle中的参数*/
        getParamsFromBundle();

        return dialog;
    }

    /**
     * 设置对话框窗口属性
     *
     * @param dialog
     *            对话框
     */
    protected void setWindowAttributes(Dialog dialog)
    {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog() already holds the inflated layout at this point because onCreateDialog runs
        // first.
        mCheckboxWxpay =  getDialog().findViewById(R.id.checkbox_wxpay);
        mCheckboxAlipay =  getDialog().findViewById(R.id.checkbox_alipay);
        mCheckboxBalance =  getDialog().findViewById(R.id.checkbox_balance);
        tv_balance = getDialog().findViewById(R.id.tv_balance);
        tv_price = getDialog().findViewById(R.id.tv_price);
        btnPay = getDialog().findViewById(R.id.fragment_pay_layout_button);
        viewCancel = getDialog().findViewById(R.id.cancel_order);
        // Must follow the lookups above, since initx attaches listeners to btnPay and viewCancel
        // and checks mCheckboxBalance.
        initx();

        EventWrapper.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    protected void getParamsFromBundle()
    {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderModel=(OrderModel) bundle.getSerializable("orderModel");
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Override
    public void onEventBackgroundThread(Event event) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    @Override
    public void onEventAsync(Event event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(Event event) {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEventPosting(Event event) {
        // Only a WeChat cancel on an order with fromPage 1 is handled. The message "微信支付取消" ends
        // with "支付取消", so setPayResult will also close the card page and open LivePlayerActivity.
        if (event._id.intValue() == R.id.event_notify_onrefresh) {
            if (event.getParam(Integer.class) == WxAction.WECHAT_PAY_CANCEL) {
                if (orderModel != null && orderModel.getFromPage() == 1) {
                    setPayResult(false, "微信支付取消");
                    Pub.moveToFront(getContext());
                }
            }
        }
    }

    private void initx() {
        // Each key maps a payment outcome to this dialog, with the fragment as lifecycle owner.
        // REQ_POST_OK is fed by cancelOrders; PAY_CANCEL only logs.
        LiveDataBus.noViscous("REQ_POST_OK", String.class, this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer resCode) {
                if(onBackPressedListener!=null){
                    onBackPressedListener.onBackPress();
                }
            }
        });
        LiveDataBus.noViscous("PAY_OK", String.class, this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer resCode) {
                setPayResult(true,null);
            }
        });
        LiveDataBus.noViscous("PAY_FAIL", String.class, this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer resCode) {
                setPayResult(false,"微信支付取消");
            }
        });
        LiveDataBus.noViscous("PAY_CANCEL", String.class, this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer resCode) {
                Log.e(TAG,"支付取消");
            }
        });
        LiveDataBus.noViscous("ali_pay_result", String.class, this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer resCode) {
                // A code of 1 counts as success; any other value reports failure with the Alipay
                // cancel message.
                setPayResult(resCode.intValue() == 1,"支付宝支付取消");
            }
        });
        LiveDataBus.noViscous("wx_pay_uninstalled", String.class, this, new Observer<Integer>() {

            @Override
            public void onChanged(Integer resCode) {
                setPayResult(false,"请安装客户端");
            }
        });

        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one method must be checked, otherwise a toast is shown and no request
                // is sent.
                if (!mCheckboxWxpay.isCheck() && !mCheckboxAlipay.isCheck() && !mCheckboxBalance.isCheck()) {
                    ToastTool.showShort("请选择支付方式");
                    return;
                }

                // Precedence is balance, then Alipay, then WeChat. For example, WeChat and Alipay
                // both checked gives "2", and adding balance gives "5" if the balance covers the
                // price.
                String payType = mCheckboxWxpay.isCheck() ? "1" : "0";
                if (mCheckboxAlipay.isCheck()) {
                    payType = "2";
                }

                if (mCheckboxBalance.isCheck()) {
                    // Both strings are parsed as doubles; for balance "500" and price "1000" the
                    // handler shows a toast and returns with the button still enabled.
                    if (Pub.GetDouble(balance) < Pub.GetDouble(order_price)){
                        ToastTool.showShort("您的收益余额不足");
                        return;
                    }
                    payType = "5";
                }
                // Blocks repeat taps while the request runs; pay_OK or onError enables the button
                // again.
                btnPay.setEnabled(false);
                moneyPay(orderModel, payType, orderModel.getAction_type());
            }
        });


        // Balance starts preselected. The two requests run at the same time, so the balance check
        // uses whatever values have arrived when the user taps pay.
        mCheckboxBalance.setCheck(true);
        orderGetCustomerJhb();
        getOrderPrice(orderModel);
    }

    // 获取订单价格
    public void getOrderPrice(OrderModel orderModel) {
        WxMap wxMap = new WxMap();
        wxMap.put("order_id", orderModel.getOrder_id());
        wxMap.put("action_type", orderModel.getAction_type());
        // On success, the "order_price" entry of the response map goes to showPrice; errors are
        // ignored, so the price stays unset.
        HttpPackage.newInstance(RetrofitClient.createApi(OrderService.class).getOrderPrice(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<WxMap>>() {
                    @Override
                    public void onSuccess(HttpModel<WxMap> model) {
                        showPrice(model.getData().get("order_price"));
                    }
                    @Override
                    public void onErrorException(String errMsg) {
                    }

                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }
                }).subscribe();
    }

    // 获取账户余额
    public void orderGetCustomerJhb() {
        WxMap wxMap = new WxMap();
        // An empty parameter map is sent; the "balance" entry of the response goes to showBalance.
        HttpPackage.newInstance(RetrofitClient.createApi(OrderService.class).orderGetCustomerJhb(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<WxMap>>() {
                    @Override
                    public void onSuccess(HttpModel<WxMap> model) {
                        showBalance(model.getData().get("balance"));
                    }
                    @Override
                    public void onErrorException(String errMsg) {
                    }

                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }
                }).subscribe();
    }

    // 支付
    public void moneyPay(OrderModel orderModel, String type, String actionType) {
        WxMap wxMap = new WxMap();
        wxMap.put("order_id", orderModel.getOrder_id());
        wxMap.put("type", type);
        wxMap.put("action_type", actionType);
        HttpPackage.newInstance(RetrofitClient.createApi(OrderService.class).orderMoneyPay(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<HttpPay>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        // The host activity is cast to BaseView, so it must implement that type.
                        return (BaseView) getActivity();
                    }

                    @Override
                    public void onSuccess(HttpModel<HttpPay> model) {
                        HttpPay data = model.getData();
                        pay_OK(data);
                    }

                    @Override
                    public void onErrorException(String errMsg) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onErrorException does nothing here, so the button is restored only on
                        // this path; btnPay is null-checked.
                        super.onError(e);
                        System.out.println("onError");
                        if(btnPay!=null) {
                            btnPay.setEnabled(true);
                        }
                    }
                }).subscribe();
    }


    /**
     * For membership-card orders the server is asked to cancel the order, and REQ_POST_OK is
     * posted whether that call succeeds or fails; other action types post it at once.
     */
    private  void cancelOrders(OrderModel orderModel){
        if (OrderPayDialogFragment.ACTION_TYPE_CARD.equals(orderModel.getAction_type())) {
            WxMap params=new WxMap();
            params.put("order_id",orderModel.getOrder_id());
            OrderService orderService=RetrofitClient.createApi(OrderService.class);
            orderService.cancelOrder(params);
            HttpPackage.newInstance(orderService.cancelOrder(params)).
                    subscribe(new BaseNetWorkObserver<HttpModel<WxMap>>() {
                        @Override
                        protected BaseView getAttachedView() {
                            return null;
                        }

                        @Override
                        public void onSuccess(HttpModel<WxMap> model) {
                            LiveDataBus.get().with("REQ_POST_OK").postValue(0);
                        }

                        @Override
                        public void onErrorException(String errMsg) {
                            LiveDataBus.get().with("REQ_POST_OK").postValue(0);
                        }
                    }).subscribe();
        }else {
            LiveDataBus.get().with("REQ_POST_OK").postValue(0);
        }

    }
    /**
     * Posts event_notify_onrefresh with the given code to every EventWrapper subscriber, this
     * fragment included.
     */
    protected void notifyOtherOnRefresh(int code) {
        Event eventNotify = Event.create(R.id.event_notify_onrefresh);
        eventNotify.putParam(Integer.class, code);
        EventWrapper.post(eventNotify);
    }

    /**
     * Both branches defer work by 500 ms through a Handler on the calling thread's looper. On
     * success the dialog closes through super.dismiss(), which skips cancelOrders, so a paid order
     * is not cancelled; the activity also finishes if the order came from the UPGRADE H5 path. On
     * failure a toast shows at once, using the default text when ErrMsg is empty. Example:
     * "请安装客户端" does not end with "支付取消", so it only refreshes the order.
     */
    private void setPayResult(boolean isSuccess, String ErrMsg) {
        if (isSuccess) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyOtherOnRefresh(WxAction.PAY_SUCCESS);
                    OrderPayDialogFragment.super.dismiss();
                    if (orderModel != null && TextUtils.equals(orderModel.getH5Path(), BaseX5WebViewActivity.UPGRADE)) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }, 500);
        } else {
            ToastTool.showShort(StringTool.isEmpty(ErrMsg) ? "付款失败，请重新尝试" : ErrMsg);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyOtherOnRefresh(WxAction.PAY_FAILED_2REFRESH_ORDER);
                    //刷新课程
                    if (orderModel != null && orderModel.getFromPage() == 1) {
                        if (!TextUtils.isEmpty(ErrMsg) && ErrMsg.endsWith("支付取消")) {
                            notifyOtherOnRefresh(WxAction.CLOSE_BUY_CARD_PAGE);
                            LivePlayerActivity.show(getContext(), MainApplication.getCourseId(), MainApplication.getLearnId(), false);
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * Restores the pay button before acting on the server's reply.
     */
    public void pay_OK(HttpPay pay) {
        //根据平台返回的支付数据，进行支付
        PayWrapper.PayType payType = null;
        if (null != btnPay) {
            btnPay.setEnabled(true);
        }
        // When both payloads are present, WeChat wins because it is checked last. payInfo is
        // always set from getWechat, which is null for an Alipay-only reply.
        if (null!=pay.getWechat() || null!=pay.getAlipay()) {
            MchPayInfo.Builder builder = new MchPayInfo.Builder().payInstant(true);
            if (pay.getAlipay()!=null) {
                payType = PayWrapper.PayType.ALI;
                builder = builder.alipayInfo(pay.getAlipay());
            }
            if (null!=pay.getWechat()) {
                payType = PayWrapper.PayType.WEIXIN;
            }
            builder = builder.payInfo(pay.getWechat());
            PayWrapper.pay(payType, getActivity(), builder.build());
        } else {
            // With no third-party payload, only a balance value of "success" counts as paid; any
            // other value leaves the dialog open without feedback.
            if ("success".equals(pay.getBalance())) {
                Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                setPayResult(true, null);
            }
        }
    }

    // 展示账户余额
    public void showBalance(String balance) {
        this.balance = balance;
        if(tv_balance!=null){
            // The balance is stored in cents and shown in yuan with double formatting. For example,
            // "1999" shows as ¥19.99 and "2000" as ¥20.0.
            double balanceFloat = Pub.GetLong(balance)/100d;
            tv_balance.setText(String.format("¥%s", balanceFloat ));
        }
    }

    // 展示订单价格
    public void showPrice(String price) {
        // The raw price string is kept for the balance comparison and displayed through
        // WxTextView.setPrice.
        this.order_price = price;
        if(tv_price!=null) {
            tv_price.setPrice(price);
        }
    }

    @Override
    public void dismiss() {
          // Every call to this method, including the cancel button, is followed by cancelOrders;
          // the success path calls super.dismiss() directly to avoid that.
          super.dismiss();
          cancelOrders(orderModel);
    }
}
