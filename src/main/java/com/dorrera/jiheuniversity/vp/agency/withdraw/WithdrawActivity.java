/*
 * Withdrawal screen for agency or lecturer income, fed an IncomeDetail through intent extras. It
 * shows the usable balance and lets the user pick Alipay (type 1) or WeChat (type 2). It checks
 * the amount, account and SMS code before handing them to WithdrawPresenter.withdraw. Refreshing
 * asks the presenter for bound accounts and withdraw rules, and every amount keystroke asks for a
 * fee. The answers come back through the WithdrawView callbacks below (setAuthList,
 * setWithdrawRules, setTax). WeChat bind and unbind go through a separate WechatBindPresenter, and
 * their success events trigger another refresh.
 */
package com.dorrera.jiheuniversity.vp.agency.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.EditTextTool;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.global.wechat.WechatOauthHelper;
import com.dorrera.jiheuniversity.model.personal_center.HttpOauth;
import com.dorrera.jiheuniversity.model.personal_center.HttpWithdrawRule;
import com.dorrera.jiheuniversity.model.personal_center.IncomeDetail;
import com.dorrera.jiheuniversity.ui.WxSendCodeTextView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.personal_center.info.WechatBindPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.event.LiveDataBus;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
public class WithdrawActivity   extends WxActivtiy<Object, WithdrawView, WithdrawPresenter> implements WithdrawView {

    private TextView tvCanWithdraw;

    private LinearLayout llMobileCode;
    private WxSendCodeTextView mGetValidCode;
    private WxEditText        wxEditText;
    private WxEditText        wxPassword;
    private TextView          tvWithdrawCount;

    //提现方式：1 支付宝，2 微信
    private byte type = 1;
    private boolean isExplainChange = true;
    private ImageView ivCancel;
    private LinearLayout  llOptionWeChat;
    private ConstraintLayout llOptionAlipay;
    private TextView  tvWithDrawAll;
    private TextView  tvWithdrawExplains;
    private ImageView ivWechatPay;
    private WxTextView wtvFee;
    private TextView   tvWechatAccount;
    private ImageView  ivAlipay;
    private WxTextView btnExchange;
    private EditText   etWithdrawMoney;
    /**
     * Stays null when no extra was passed; it is replaced whenever a non-null detail arrives on
     * the GET_INCOME_DETAIL_SUCCESS bus.
     */
    private IncomeDetail incomeDetail;

    private WechatOauthHelper   wechatOauthHelper;

    private WechatBindPresenter bindPresenter;

    //绑定账号数据
    List<HttpOauth> data = new ArrayList<>();

    //微信账号是否绑定
    boolean isBindWechat;

    private TextView  tvNotBindWechat;

    private EditText etAlipayAccount;
    private EditText etAlipayName;

    //是否讲师端
    private boolean isLecturer;


    /**
     * Starts the screen in agency mode, since the isLecturer extra is not put.
     */
    public static void show(Context context, IncomeDetail detail) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("incomeDetail", detail);
        context.startActivity(intent);
    }

    /**
     * Same as show, plus isLecturer=true, which changes the explanation text and is forwarded to
     * the presenter.
     */
    public static void showLecturer(Context context, IncomeDetail detail) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("incomeDetail", detail);
        intent.putExtra("isLecturer", true);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        incomeDetail = (IncomeDetail) getParams("incomeDetail");
        isLecturer = getParamsBoolean("isLecturer");

        // Hands the flag to the presenter here so that its later requests are made with the right
        // mode.
        getPresenter().setIsLecturer(isLecturer);
    }

    /**
     * 设置可提现金额
     */
    private void setCanWithdrawMoney(){
        tvCanWithdraw.setText(Pub.getYuanFormat(incomeDetail.getUse_fee()));
    }


    @Override
    public String setAppTitle() {
        return getString(R.string.agency_withdraw);
    }


    /**
     * Reloads both the WeChat binding state and the monthly rules; event() calls this again after
     * a bind or unbind succeeds.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getWeChat();
        getPresenter().getWithdrawRules();

    }

    @Override
    public WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    /**
     * Empty or null parts become "" so the offsets stay valid. For example, ("手续费:", "0.00", "元")
     * gives black 0..4, blue 4..8 and black 8..9. An empty middle yields a zero-length blue span.
     */
    public SpannableString setMiddleBrandText(String startStr, String middleStr, String endStr) {
        startStr = Pub.isStringEmpty(startStr) ? "" : startStr;
        middleStr = Pub.isStringEmpty(middleStr) ? "" : middleStr;
        endStr = Pub.isStringEmpty(endStr) ? "" : endStr;
        String tmp = startStr + middleStr + endStr;
        SpannableString spannableString = new SpannableString(tmp);
        ForegroundColorSpan span;
        span = new ForegroundColorSpan(Pub.FONT_COLOR_BLACK);
        spannableString.setSpan(span, 0, startStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span = new ForegroundColorSpan(Pub.FONT_COLOR_BLUE1);
        spannableString.setSpan(span, startStr.length(), startStr.length() + middleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span = new ForegroundColorSpan(Pub.FONT_COLOR_BLACK);
        spannableString.setSpan(span, startStr.length() + middleStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Every view field is null until this runs; the amount input is the view with id comment_area.
     */
    private void bindViews(){
        tvCanWithdraw = (TextView) findViewById(R.id.tv_can_withdraw);
        llMobileCode = (LinearLayout) findViewById(R.id.ll_mobile_code);

        tvNotBindWechat = (TextView) findViewById(R.id.tv_not_bind_wechat);


        etWithdrawMoney = (EditText) findViewById(R.id.comment_area);
        tvWithdrawCount = (TextView) findViewById(R.id.tv_can_withdraw_count);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvWithDrawAll = (TextView) findViewById(R.id.tv_withdraw_all);

        tvWithdrawExplains = (TextView) findViewById(R.id.tv_withdraw_explains);

        ivWechatPay = (ImageView) findViewById(R.id.iv_wechat);
        wtvFee = (WxTextView) findViewById(R.id.tv_fee);
        tvWechatAccount = (TextView) findViewById(R.id.tv_wechat_account);
        ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
        btnExchange = (WxTextView) findViewById(R.id.btn_exchange);

        mGetValidCode = (WxSendCodeTextView) findViewById(R.id.get_valid_code);
        wxEditText = (WxEditText) findViewById(R.id.input_tel);
        wxPassword = (WxEditText) findViewById(R.id.input_password);

        llOptionWeChat = (LinearLayout) findViewById(R.id.ll_option_wechat);
        llOptionAlipay = (ConstraintLayout) findViewById(R.id.ll_option_alipay);

        etAlipayAccount = (EditText) findViewById(R.id.et_alipay_account);
        etAlipayName = (EditText) findViewById(R.id.et_alipay_name);
    }

    @Override
    protected void init() {
        super.init();
        bindViews();

        // The helper is a shared instance, tied to this activity so the bind presenter can start
        // WeChat authorization with it.
        wechatOauthHelper = WechatOauthHelper.getInstance();
        wechatOauthHelper.init(getHoldingActivity());

        bindPresenter = new WechatBindPresenter();
        bindPresenter.setWeChatHelper(wechatOauthHelper);
        // Attached to this activity as its view; onDestroy detaches it.
        bindPresenter.attachView(this);

        mTitleLayout.setBackgroundColor(Color.WHITE);

        // isExplainChange is initialised to true and never changed here, so the text is always set
        // by mode.
        if (isExplainChange) {

            if (isLecturer) {
                tvWithdrawExplains.setText(getString(R.string.with_draw_explain_lecture));
            } else {
                tvWithdrawExplains.setText(getString(R.string.with_draw_explain));
            }
        }

        // Initial state matches type = 1: Alipay fields and the code row shown, WeChat option row
        // hidden, and the fee shown as 0.00.
        wtvFee.setText(setMiddleBrandText("手续费:", "0.00", "元"));
        llOptionWeChat.setVisibility(View.GONE);
        llOptionAlipay.setVisibility(View.VISIBLE);
        llMobileCode.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(v -> {
            etWithdrawMoney.setText("");
        });

        // The code goes to the logged-in user's own mobile; the tap does nothing when no user is
        // stored.
        mGetValidCode.setOnClickListener(v -> {
            if (Config.getUser() != null) {
                mGetValidCode.getCode(Config.getUser().getMobile(), getHoldingActivity());
            }
        });

        // The phone field is read-only and shows the formatted number of the current user.
        wxEditText.setEnabled(false);
        if (Config.getUser() != null) {
            wxEditText.setText(Pub.getPhoneNum(Config.getUser().getMobile()));
        }

        // Checks run in order, and the first failure shows a toast and stops: unbound WeChat,
        // empty amount, out-of-range amount, missing account info, missing code.
        btnExchange.setOnClickListener((view) -> {

            if (type == 2 && !isBindWechat) {
                Toast.makeText(MainApplication.getContext(), "微信账户未绑定", Toast.LENGTH_SHORT).show();
                return;
            }

            String money = etWithdrawMoney.getText().toString().trim();
            if (TextUtils.isEmpty(money)) {
                ToastTool.showShortToast("请输入提现金额");
                return;
            }
            // The allowed range is 10 to 20000 inclusive: 10 and 20000 pass, while 9.99 and
            // 20000.01 are rejected.
            if(Pub.GetDouble(money) > 20000 || Pub.GetDouble(money) < 10){
                ToastTool.showShortToast(getString(R.string.agency_withdraw_limit));
                return;
            }

            String account = "";
            String name = "";
            if (type == 1) {
                account = etAlipayAccount.getText().toString().trim();
                name = etAlipayName.getText().toString().trim();
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(account)){
                    ToastTool.showShortToast("请输入账户信息");
                    return;
                }
            } else if (type == 2) {

                // For WeChat the account sent is the displayed text, which setAuthList fills with
                // the nickname or "已绑定". The name is left empty.
                if (TextUtils.isEmpty(tvWechatAccount.getText().toString().trim())) {
                    ToastTool.showShortToast("微信账户未绑定");
                    return;
                }

                account = tvWechatAccount.getText().toString().trim();
            }

            if (TextUtils.isEmpty(wxPassword.getText().toString().trim())) {
                ToastTool.showShortToast("请输入验证码");
                return;
            }
            // Without a logged-in user the request is silently skipped.
            if (Config.getUser() != null) {

                getPresenter().withdraw(money, type, account, name, Config.getUser().getMobile(), wxPassword.getText().toString().trim());

            }


        });

        // type must become 2 before setWechatLayoutVisible, because that method only acts when
        // type is 2.
        ivWechatPay.setOnClickListener(v -> {
            type = 2;
            ivWechatPay.setSelected(true);
            ivAlipay.setSelected(false);
            setWechatLayoutVisible(View.VISIBLE);
            llOptionAlipay.setVisibility(View.GONE);
        });

        // Because type is reset to 1 first, setWechatLayoutVisible(GONE) does nothing here, so the
        // Alipay, code row and WeChat views are set explicitly afterwards.
        ivAlipay.setOnClickListener(v -> {
            type = 1;
            ivWechatPay.setSelected(false);
            ivAlipay.setSelected(true);

            llOptionAlipay.setVisibility(View.VISIBLE);
            llMobileCode.setVisibility(View.VISIBLE);
            setWechatLayoutVisible(View.GONE);
            tvNotBindWechat.setVisibility(View.GONE);
            llOptionWeChat.setVisibility(View.GONE);
        });

        // Fills in the whole usable balance; the text watcher then requests the fee for it.
        tvWithDrawAll.setOnClickListener((view -> {
            etWithdrawMoney.setText(Pub.getYuanFormat(incomeDetail.getUse_fee()));
        }));

        // Tapping the bound WeChat row is left to the presenter's wechatOption.
        llOptionWeChat.setOnClickListener(v -> {
            getPresenter().wechatOption();
        });

        etWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including programmatic setText calls, and each change
                // sends a fee request for the trimmed text.
                EditTextTool.textChange(etWithdrawMoney, s, 2);

                getPresenter().getWithdrawTax(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Alipay is preselected to match the field default type = 1.
        ivWechatPay.setSelected(false);
        ivAlipay.setSelected(true);

        if(incomeDetail != null){
            setCanWithdrawMoney();
        }

        // The observer is tied to this activity's lifecycle and only updates the balance for
        // non-null details.
        LiveDataBus.noViscous("GET_INCOME_DETAIL_SUCCESS", IncomeDetail.class, this, new Observer<IncomeDetail>() {
            @Override
            public void onChanged(IncomeDetail detail) {
                if(detail != null){
                    incomeDetail = detail;
                    setCanWithdrawMoney();
                }
            }
        });
    }

    @Override
    public void event(int eventCode) {
        super.event(eventCode);
        // Any bind or unbind success re-queries the account list and rules.
        if (eventCode == WxAction.BIND_AUTH_SUCCESS || eventCode == WxAction.UNBIND_AUTH_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public void withdrawSuccess() {
        notifyOtherOnRefresh(WxAction.WITHDRAW_SUCCESS_AGENT);
        notifyOtherOnRefresh(WxAction.WITHDRAW_SUCCESS_DETAIL);
        notifyOtherOnRefresh(WxAction.WITHDRAW_SUCCESS_LIST);
        notifyOtherOnRefresh(WxAction.WITHDRAW_SUCCESS_LECTURER);
        finish();
    }

    @Override
    public void setAuthList(List<HttpOauth> data) {
        // The flag is reset on each call. The list is kept only when non-empty, so an empty result
        // leaves the earlier data in place. With several type-1 entries, the last one sets the
        // displayed text.
        isBindWechat = false;
        if (Pub.isListExists(data)) {
            this.data = data;
            for (HttpOauth oauth : data) {
                if (Pub.GetInt(oauth.getType()) == 1) {
                    isBindWechat = true;
                    tvWechatAccount.setSelected(true);
                    tvWechatAccount.setText(Pub.isStringExists(oauth.getNickname()) ? oauth.getNickname() : "已绑定");
                    tvWechatAccount.setTextColor(Pub.FONT_COLOR_BLACK);
                }
            }
        }

        // When not bound, setWechatLayoutVisible(VISIBLE) hides the code row and shows the
        // not-bound hint only if WeChat is selected. With Alipay selected, only the label changes.
        if (!isBindWechat) {
            tvWechatAccount.setText("未绑定");
            tvWechatAccount.setTextColor(Pub.FONT_COLOR_GRAY3);
            setWechatLayoutVisible(View.VISIBLE);
        } else if (type == 2) {
            llMobileCode.setVisibility(View.VISIBLE);
            tvNotBindWechat.setVisibility(View.GONE);
            setWechatLayoutVisible(View.VISIBLE);
        }
    }

    /**
     * Acts only while type is 2. If bound, it shows or hides the WeChat option row. If not bound,
     * VISIBLE swaps the code row for the not-bound hint and GONE swaps it back.
     */
    private void setWechatLayoutVisible(int visibility) {
        if (type == 2) {

            if (Pub.isListExists(data) && isBindWechat) {

                llOptionWeChat.setVisibility(visibility);

            } else {
                if (visibility == View.VISIBLE) {
                    llMobileCode.setVisibility(View.GONE);
                    tvNotBindWechat.setVisibility(View.VISIBLE);
                } else if (visibility == View.GONE) {
                    llMobileCode.setVisibility(View.VISIBLE);
                    tvNotBindWechat.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void unBindAuth(SHARE_MEDIA shareMedia) {
        if (bindPresenter != null) {
            String plateType = bindPresenter.getPlateType(shareMedia);
            bindPresenter.unBindAuth(plateType);
        }
    }


    @Override
    public void bind(SHARE_MEDIA shareMedia) {
        if (bindPresenter != null) {
            bindPresenter.bind(SHARE_MEDIA.WEIXIN);
        }
    }

    @Override
    public void setWithdrawRules(HttpWithdrawRule withdrawRules) {
        // An empty count is shown as 0, e.g. "本月可提现0次"; a null rule object leaves the text
        // unchanged.
        if (withdrawRules != null) {
            tvWithdrawCount.setText(String.format("本月可提现%s次", TextUtils.isEmpty(withdrawRules.getCan_withdraw_nums()) ? "0" : withdrawRules.getCan_withdraw_nums()));
        }
    }

    @Override
    public void setTax(String tax) {
        if (wtvFee != null) {

            // The tax value is divided by 100 before display. "#.##" drops trailing zeros, so
            // "1234" shows 12.34, "150" shows 1.5 and "0" shows 0, unlike the initial "0.00".
            double fen = Pub.GetDouble(tax) / 100;
            DecimalFormat df = new DecimalFormat("#.##");
            String yuanFee = df.format(fen);

            wtvFee.setText(setMiddleBrandText("手续费:", yuanFee, "元"));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view reference taken by attachView in init.
        if (bindPresenter != null) {
            bindPresenter.detachView(false);
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
