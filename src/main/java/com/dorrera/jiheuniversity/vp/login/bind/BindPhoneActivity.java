/*
 * Collects a phone number and SMS code in one of two modes, chosen by how the screen is opened.
 * show(context, wechatId) binds a third-party login through BindPhonePresenter.bindAuthApp with
 * that id. show(context, changePhone) changes the account's mobile through changeMobile. Extras
 * are read in getParamsFromBundle, and init then wires the views. Text watchers keep the confirm
 * button enabled only when both trimmed fields are non-empty, and keep the send-code view tied to
 * whether the number passes Pub.isCellphone.
 */
package com.dorrera.jiheuniversity.vp.login.bind;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.WxSendCodeTextView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.login.no_code.NoCodeActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;

/**
 * 绑定手机号的登录界面
 */
public class BindPhoneActivity extends WxActivtiy<Object, BindPhoneView, BindPhonePresenter> implements BindPhoneView {

    private WxEditText wxInputTel;
    private WxEditText wxInputCode;
    private WxSendCodeTextView getValidCode;
    private WxButton wxConfirm;
    private WxTextView wxMessage;
    private WxSendCodeTextView wxGetValidCode;

    /**
     * Read from the "model" extra and passed to bindAuthApp. Only the show overload taking a
     * wechatId puts that extra.
     */
    private String oauthId;
    /**
     * Chooses changeMobile over bindAuthApp on confirm. Set from the "changePhone" extra, which
     * only the boolean show overload puts.
     */
    private boolean changePhone = false;

    public static void show(Context context, String wechatId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("model", wechatId);
        context.startActivity(intent);
    }

    public static void show(Context context, boolean changePhone) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("changePhone", changePhone);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        oauthId = getParamsString("model");
        changePhone = getParamsBoolean("changePhone");
    }

    @Override
    protected void init() {
        super.init();
        wxInputTel =  findViewById(R.id.input_tel);
        wxInputCode =  findViewById(R.id.input_password);
        // getValidCode and wxGetValidCode refer to the same send-code view.
        wxGetValidCode = (getValidCode = (WxSendCodeTextView) findViewById(R.id.get_valid_code));
        wxMessage = (WxTextView) findViewById(R.id.wtv_message);
        wxConfirm =  findViewById(R.id.btn_confirm);

        initListener();
        // Code sending starts off and is only switched on by the phone watcher once a valid number
        // is typed.
        getValidCode.setEnabled(false);
    }

    private void initListener() {
        wxInputTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit of either field, so the confirm button follows both inputs.
                validButtonEnable();
                String tel = s.toString().trim();
                // The trimmed number is handed to the send-code view with either flag. Blank text,
                // or text that Pub.isCellphone rejects, switches sending off.
                if (Pub.isStringEmpty(tel) || !Pub.isCellphone(tel)) {
                    getValidCode.setSendCodeEnabled(tel, false);
                } else {
                    getValidCode.setSendCodeEnabled(tel, true);
                }
            }
        });
        wxInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validButtonEnable();
            }
        });
        // Requests a code for the trimmed number currently typed, using the holding activity as
        // context.
        wxGetValidCode.setOnClickListener(view -> wxGetValidCode.getSilentCode(wxInputTel.getText().toString().trim(), getHoldingActivity()));
        // Tapping the message text opens NoCodeActivity.
        wxMessage.setOnClickListener(view -> NoCodeActivity.show(getContext()));
        // Both inputs are trimmed before use, and changePhone decides which presenter call runs.
        wxConfirm.setOnClickListener(view -> {
            if (changePhone) {
                getPresenter().changeMobile(wxInputTel.getText().toString().trim(), wxInputCode.getText().toString().trim());
            } else {
                getPresenter().bindAuthApp(wxInputTel.getText().toString().trim(), wxInputCode.getText().toString().trim(), oauthId);
            }
        });

    }

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }


    private void validButtonEnable() {
        String tel = wxInputTel.getText().toString().trim();
        String pass = wxInputCode.getText().toString().trim();
        wxConfirm.setEnabled(isEnableButton(tel, pass));
    }

    /**
     * Callers trim first, so a field of only spaces such as "   " becomes "" and leaves the button
     * disabled.
     */
    private boolean isEnableButton(String tel, String pass) {
        return !"".equals(tel) && !"".equals(pass);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public String setAppTitle() {
        return "绑定手机";
    }
}
