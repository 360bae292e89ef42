/*
 * Lets the user enter a new mobile number and SMS code and submit them to
 * ChangeMobilePresenter.changeMobile. init looks up the views and keeps the save button enabled
 * only while both trimmed fields are non-empty. It also wires the send-code view to request a code
 * for the typed number and links the message view to NoCodeActivity. Each text change re-runs
 * validButtonEnable.
 */
package com.dorrera.jiheuniversity.vp.personal_center.change_mobile;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.WxSendCodeTextView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.login.no_code.NoCodeActivity;
import com.raltevia.common.view.WxEditText;
import com.raltevia.common.view.WxTextView;

public class ChangeMobileActivity extends WxActivtiy<Object, ChangeMobileView, ChangeMobilePresenter> implements ChangeMobileView {

    public static void show(Context context) {
        context.startActivity(new Intent(context, ChangeMobileActivity.class));
    }

    private WxEditText etPhone, etCode;
    private WxTextView wtvSave;

    @Override
    public ChangeMobilePresenter createPresenter() {
        return new ChangeMobilePresenter();
    }

    @Override
    protected void init() {
        super.init();

        etPhone = findViewById(R.id.input_tel);
        etCode = findViewById(R.id.input_validcode);
        WxSendCodeTextView wtvSendCode = findViewById(R.id.get_validcode);
        findViewById(R.id.wtv_message).setOnClickListener(view1 -> {
            NoCodeActivity.show(getContext());
        });
        wtvSave = findViewById(R.id.wtv_save);
        // This must run after wtvSave, etPhone and etCode are assigned. Both fields are empty at
        // start, so save stays disabled until the watchers below enable it.
        validButtonEnable();

        // Values are read and trimmed at click time, so surrounding spaces never reach the
        // request.
        wtvSave.setOnClickListener(view -> getPresenter().changeMobile(etPhone.getText().toString().trim(), etCode.getText().toString().trim()));
        wtvSendCode.setOnClickListener(view -> {
            // The code is requested for the trimmed number in the field at the moment of the tap.
            wtvSendCode.getCode(etPhone.getText().toString().trim(), getHoldingActivity());
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable etPhone) {
                // Recomputes from both fields, not just the edited one.
                validButtonEnable();
            }
        });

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

    private void validButtonEnable() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        wtvSave.setEnabled(isEnableButton(phone, code));
    }

    /**
     * For example, phone "123" with code "   " trims to an empty code, so this returns false and
     * save stays disabled.
     */
    private boolean isEnableButton(String phone, String code) {
        return !"".equals(phone) && !"".equals(code);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public String setAppTitle() {
        return "更换手机号";
    }
}
