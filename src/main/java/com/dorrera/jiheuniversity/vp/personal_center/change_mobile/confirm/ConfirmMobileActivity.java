/*
 * Verifies the current mobile number before it can be changed. The number comes from
 * Config.getUser() and is locked, and the user requests and enters an SMS code. The relabelled
 * save button calls ConfirmMobilePresenter.confirmMobile with both trimmed values. It is enabled
 * only while the trimmed code is non-empty.
 */
package com.dorrera.jiheuniversity.vp.personal_center.change_mobile.confirm;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.ui.WxSendCodeTextView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.login.no_code.NoCodeActivity;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;

public class ConfirmMobileActivity extends WxActivtiy<Object, ConfirmMobileView, ConfirmMobilePresenter> implements ConfirmMobileView {

    public static void show(Context context) {
        context.startActivity(new Intent(context, ConfirmMobileActivity.class));
    }

    private WxEditText etPhone, etCode;
    private WxTextView wxNext;

    @Override
    protected void init() {
        super.init();

        findViewById(R.id.wtv_message).setOnClickListener(view -> {
            NoCodeActivity.show(getContext());
        });
        etPhone = findViewById(R.id.input_tel);
        etCode = findViewById(R.id.input_validcode);
        WxSendCodeTextView wtvSendCode = findViewById(R.id.get_validcode);
        wxNext = findViewById(R.id.wtv_save);
        // The shared wtv_save button is relabelled as Next for this first step.
        wxNext.setText("下一步");
        // Runs before the code field has text, so Next starts disabled.
        validButtonEnable();

        wxNext.setOnClickListener(view -> getPresenter().confirmMobile(etPhone.getText().toString().trim(), etCode.getText().toString().trim()));
        wtvSendCode.setOnClickListener(view -> {
            // Sends the code to the pre-filled current number, since the field cannot be edited.
            wtvSendCode.getCode(etPhone.getText().toString().trim(), getHoldingActivity());
        });

        // The phone field is disabled and unfocusable, which is why only the code field gets a
        // watcher and validation ignores the phone.
        etPhone.setEnabled(false);
        etPhone.setFocusable(false);
        etPhone.setFocusableInTouchMode(false);
        // With no logged-in user the field is left empty.
        etPhone.setText(Config.getUser() != null ? Config.getUser().getMobile() : "");

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable etCode) {
                validButtonEnable();
            }
        });
    }

    @Override
    public ConfirmMobilePresenter createPresenter() {
        return new ConfirmMobilePresenter();
    }

    private void validButtonEnable() {
        String code = etCode.getText().toString().trim();
        wxNext.setEnabled(isEnableButton(code));
    }

    /**
     * For example, a code of "  " trims to empty and disables Next.
     */
    private boolean isEnableButton(String code) {
        return !"".equals(code);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_mobile;
    }

    @Override
    public String setAppTitle() {
        return "解绑手机校验";
    }

}
