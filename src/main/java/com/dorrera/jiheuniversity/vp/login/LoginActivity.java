/*
 * Drives the phone login screen, which signs in with a phone number plus SMS code or password, or
 * through WeChat authorization, with an optional invite code. Text watchers keep the login and
 * send-code buttons enabled only for usable input. Edits to the invite code are debounced through
 * mHandler before the presenter checks them. Button clicks pass through onClick, and every path
 * requires the agreement checkbox to be ticked before a login starts. The WeChat path chains
 * authorization (platLogin), a profile fetch (getInfo) and then the presenter's platLogin, and
 * each failure returns the screen from the loading state with showContent.
 */
package com.dorrera.jiheuniversity.vp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.global.wechat.WechatOauthHelper;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.login.HttpPidUser;
import com.dorrera.jiheuniversity.ui.WxSendCodeTextView;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.login.no_code.NoCodeActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.youmensharelibrary.UmengWrapper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录
 */

public class LoginActivity extends WxActivtiy<Object, LoginView, LoginPresenter> implements LoginView{

    public static int REQUST_SET_PASSWORD = 1;
    /**
     * Message code that marks the debounced invite-code check; mHandler ignores messages with any
     * other what value.
     */
    private static int EDIT_OK = 200200;
    @BindView(R.id.input_tel)          WxEditText telInput;
    @BindView(R.id.ll_root) LinearLayout llRoot;
    @BindView(R.id.input_password) WxEditText    passwordInput;
    @BindView(R.id.get_valid_code) WxSendCodeTextView getValidCode;
    @BindView(R.id.please_input_password_layout) View passwordLayout;
    @BindView(R.id.password_iv)  ImageView passwordIv;
    @BindView(R.id.wtv_login) WxTextView wtvLogin;
    @BindView(R.id.ll_wechat) LinearLayout mLLWechat;
    @BindView(R.id.invite_id) WxEditText inviteId;
    @BindView(R.id.invite_layout) LinearLayout inviteLayout;
    @BindView(R.id.invite_view) View inviteView;
    @BindView(R.id.hint_error_msg) WxTextView hintErrorMsg;
    private String type = "";
    /**
     * Set through findPasswordView; when true, userTelLogin sends an empty password whatever the
     * field holds.
     */
    private boolean isFastLogin = false; // 是否为快速登录。否：需要输入密码。是：不需要输入密码
    private boolean isShowPassword;//登录密码明暗文切换
    private UmengWrapper umengWrapper;
    private WechatOauthHelper wechatOauthHelper;
    private WxCheckBox wxCheckBox;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * presenter call below runs on the UI thread. A blank or whitespace-only invite code is not
     * sent for checking.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                String inviteCode = inviteId.getText().toString().trim();
                if (Pub.isStringNotEmpty(inviteCode)) {
                    getPresenter().checkCustomer(inviteCode);
                }
            }
        }
    };
    /**
     * Re-posted on every invite-code edit, so the check fires only once typing has paused for the
     * delay set in init.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    public static void show(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    public static void showClearTop(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        // With CLEAR_TOP, an existing LoginActivity in the current task is brought forward and the
        // activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    public static void showClearTask(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; the pair empties the whole task, so the
        // login screen becomes its only activity and Back leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_login;
    }

    @Override
    public String setAppTitle() {
        return "";
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Touches on WxEditText fields keep the soft keyboard open, so the user can move between
        // phone, code and invite fields; the base class decides for all other views.
        if (v != null && (v instanceof WxEditText)) {
            return false;
        }
        return super.isShouldHideInput(v, event);
    }

    @OnClick({R.id.get_valid_code, R.id.ll_root, R.id.wtv_login, R.id.ll_wechat,R.id.wtv_message,R.id.layout_agreement,R.id.layout_privacy})
    protected void onClick(View id) {
        // Rapid repeat taps on any of the bound views are dropped here before any dispatch.
        if (Pub.isFastDoubleClick()) {
            return;
        }
        switch (id.getId()) {
            case R.id.wtv_message:
                NoCodeActivity.show(getContext());
                break;
            case R.id.ll_wechat:
                if(!NetWorkUtils.isNetworkConnected()){
                    ToastTool.showShortToast(getContext().getString(R.string.net_connect_error));
                    return;
                }
                if(!wxCheckBox.isCheck()){
                    ToastTool.showShortToast(getString(R.string.service_privacy_alert));
                    return;
                }
                KeyBoardUtils.closeKeybord(getContext());
                // Turns on the loading state. Every early exit in platLogin and getInfo that does
                // not reach the presenter must call showContent to clear it.
                showLoading(true);
                platLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.get_valid_code:
                final String tel = telInput.getText().toString().trim();
                // On a successful send, the password/code field is made editable and focused so
                // the user can type the code at once.
                getValidCode.getSilentCode(tel, getHoldingActivity(), new WxSendCodeTextView.OnSendCodeSuccessListener() {
                    @Override
                    public void onSuccess() {
                        setEtEditAble(passwordInput, true);
                        KeyBoardUtils.openKeybord(passwordInput, getContext());
                    }
                });
                // The pid lookup runs whether or not the code request succeeds; its result comes
                // back through setPidUser, which decides whether the invite-code row is shown.
                if(Pub.isCellphone(tel)){
                    getPresenter().getPidInfo(tel);
                }
                break;
            case R.id.wtv_login:
                KeyBoardUtils.closeKeybord(getContext());
                userTelLogin();
                break;
            case R.id.ll_root:
                KeyBoardUtils.closeKeybord(getContext());
                break;
            case R.id.layout_agreement:
                BaseX5WebViewActivity.show(getContext(),"https://portal.example/protocol");
                break;
            case R.id.layout_privacy:
                BaseX5WebViewActivity.show(getContext(),"https://portal.example/privacy-policy");
                break;
        }
    }

    public void platLogin(final SHARE_MEDIA media) {
        // A fresh wrapper is created on every attempt and used here only to check whether the
        // platform client is installed.
        umengWrapper = UmengWrapper.newInstance(getHoldingActivity());
        if (!umengWrapper.isInstalled(getHoldingActivity(), media)) {
            // Clears the loading state started in onClick, because no callback will follow when
            // the client is missing.
            showContent();
            if (SHARE_MEDIA.QQ == media) {
                ToastTool.showShortToast("请安装客QQ户端");
            }
            if (SHARE_MEDIA.WEIXIN == media) {
                ToastTool.showShortToast(getString(R.string.please_install_wechat));
            }
            return;
        }

        // Re-initialised with the current activity before each authorization, on top of the call
        // in init.
        wechatOauthHelper.init(getHoldingActivity());
        wechatOauthHelper.oauth(new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (getContext() != null) {
                    ToastTool.showShortToast("授权成功");
                }
                WechatOauthHelper.saveUid(getHoldingActivity(), WechatOauthHelper.generatePlatInfo(map));
                getInfo(media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (getContext() != null) {
                    ToastTool.showShortToast("授权失败");
                }
                showContent();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (getContext() != null) {
                    ToastTool.showShortToast("取消授权");
                }
                showContent();
            }
        }, media);
    }

    private void getInfo(final SHARE_MEDIA media) {
        if(umengWrapper == null){
            umengWrapper = UmengWrapper.newInstance(getHoldingActivity());
        }
        wechatOauthHelper.getPlatInfo(new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Both checks guard against the callback arriving after the activity is gone. On
                // success the profile is saved and then read back through getPlatInfo, so the
                // presenter receives the stored form rather than the raw map.
                if (getContext() != null && getHoldingActivity() != null) {
                    ToastTool.showShortToast("正在获取用户信息");
                    if (map != null) {
                        WechatOauthHelper.savePlatInfo(getHoldingActivity(), WechatOauthHelper.generatePlatInfo(map));
                        getPresenter().platLogin(getPresenter().getPlateType(media), WechatOauthHelper.getPlatInfo(getContext()));
                    } else {
                        ToastTool.showShortToast("获取用户信息失败，请重试");
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showContent();
                if (getContext() != null) {
                    ToastTool.showShortToast("获取用户信息失败，请重试");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showContent();
                if (getContext() != null) {
                    ToastTool.showShortToast("获取用户信息失败，请重试");
                }
            }
        }, media);
    }

    @Override
    protected void init() {
        // super.init must run first so the base class can set up the screen before the views here
        // are used.
        super.init();
        // The agreement checkbox has no @BindView field, so it is looked up by id directly.
        wxCheckBox = findViewById(R.id.ck_protocol);
        wxCheckBox.setCheckBoxSelf();
        wechatOauthHelper = WechatOauthHelper.getInstance();
        wechatOauthHelper.init(getHoldingActivity());
        bindImagePassword();
        // Sets the initial login button state; with both fields empty it starts disabled.
        validButtonEnable();
        addListeners();
        // The send-code button stays disabled until the phone watcher sees a valid cellphone
        // number.
        getValidCode.setEnabled(false);
        inviteId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Removing the pending runnable before re-posting restarts the timer. For example,
                // edits at 0 ms and 400 ms give a single check at 1400 ms, using the text present
                // at that moment.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 1000L);
            }
        });
    }

    private void bindImagePassword() {
        // The visibility toggle starts hidden, with the masked icon and isShowPassword false.
        passwordIv.setVisibility(View.GONE);
        passwordIv.setBackgroundResource(R.drawable.ic_a_sign_notsee_xh);
        passwordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPassword = !isShowPassword;
                if (isShowPassword) {
                    passwordIv.setBackgroundResource(R.drawable.ic_a_sign_so_xh);
                    // HideReturnsTransformationMethod shows the text in plain form, and
                    // PasswordTransformationMethod masks it again; the icon and the flag flip
                    // together on each tap.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordIv.setBackgroundResource(R.drawable.ic_a_sign_notsee_xh);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * 输入密码或短信验证码登录
     */
    private void userTelLogin() {
        // The agreement check comes before any input validation, so an unticked box is reported
        // even when the fields are empty.
        if (!wxCheckBox.isCheck()) {
            ToastTool.showShortToast(getString(R.string.service_privacy_alert));
            return;
        }
        if (telInput.getText() != null && passwordInput.getText() != null && inviteId.getText() != null) {
            String tel = telInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            String inviteCode = inviteId.getText().toString().trim();
            if (Pub.isStringEmpty(tel)) {
                ToastTool.showShortToast(getString(R.string.user_phone_not_null));
                return;
            }
            if (!Pub.isCellphone(tel)) {
                ToastTool.showShortToast("手机号码格式错误");
                return;
            }
            // Fast login drops any typed password and sends an empty one. The invite code is
            // passed as typed, and may be empty.
            if (isFastLogin) {
                password = "";
            }
            getPresenter().login(tel, password, inviteCode);
        }
    }

    /**
     * 用户登录是否成功。
     */
    private boolean isLoginSuccess(User user) {
        // Both conditions must hold: a customer id that Pub.GetInt reads as above zero and a
        // non-empty token. For example, an id of 0 with a valid token counts as failure.
        return Pub.GetInt(user.getCustomer_id()) > 0 && Pub.isStringNotEmpty(user.getToken());
    }

    /**
     * 设置是否为快速登录
     *
     * @param isFastLogin 是否为快速登录。否：需要输入密码。是：不需要输入密码
     */
    protected void findPasswordView(boolean isFastLogin) {
        this.isFastLogin = isFastLogin;
    }

    private void addListeners() {
        TextWatcher telTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The login button is re-evaluated on every phone edit, in addition to the
                // send-code state below.
                validButtonEnable();

                String tel = editable.toString().trim();
                if (!Pub.isStringEmpty(tel) && Pub.isCellphone(tel)) {
                    getValidCode.setSendCodeEnabled(tel, true);
                } else {
                    // The number is passed even when disabling; only the boolean decides the
                    // button state.
                    getValidCode.setSendCodeEnabled(tel, false);
                }
            }
        };

        TextWatcher passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validButtonEnable();
            }
        };

        telInput.addTextChangedListener(telTextWatcher);
        passwordInput.addTextChangedListener(passwordTextWatcher);
    }

    /**
     * 手机号验证码登录按钮是否有效
     */
    private void validButtonEnable() {
        // Both values are trimmed, so whitespace-only input counts as empty.
        String tel = telInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        wtvLogin.setEnabled(isEnableButton(tel, password));
    }

    /**
     * 登录按钮是否有效
     *
     * @param tel      手机号
     * @param password 验证码/密码
     */
    private boolean isEnableButton(String tel, String password) {
        // Only emptiness is checked, not the phone format. For example, tel "123" with password
        // "1" enables the button, and userTelLogin rejects the number later.
        if ("".equals(tel) || "".equals(password)) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the resend countdown and drops any pending invite-code check, so neither reaches
        // views or the presenter after destruction; both happen before super.onDestroy.
        if (getValidCode != null) {
            getValidCode.closeCountDown();
        }
        if(mHandler != null && mRunnable != null){
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void setPidUser(HttpPidUser pidUser) {
        hintErrorMsg.setVisibility(View.GONE);
        User user1 = pidUser.getType1();
        // A non-null type1 hides the invite-code row and the view paired with it. When type1 is
        // null, both are shown so an invite code can be entered.
        inviteLayout.setVisibility(user1 != null ? View.GONE : View.VISIBLE);
        inviteView.setVisibility(user1 == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a message from the presenter in the inline error view; setPidUser hides it again on
     * the next successful lookup.
     */
    @Override
    public void setHintMessage(String message) {
        hintErrorMsg.setText(message);
        hintErrorMsg.setVisibility(View.VISIBLE);
    }

    private void setEtEditAble(EditText editText, boolean isAble) {
        if (isAble) {
            // The view is made focusable before requestFocus, because requestFocus fails on a view
            // that cannot take focus.
            editText.setEnabled(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } else {
            editText.setEnabled(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }
}
