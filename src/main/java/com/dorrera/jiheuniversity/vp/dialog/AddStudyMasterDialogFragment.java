/*
 * Shows a bottom-anchored dialog where the user types a mobile number, checks it locally, and
 * sends it to the server through changeStudyMaster. On success it toasts, dismisses itself and
 * posts 0 on the LiveDataBus key "ADD_STUDY_MASTER_SUCCESS" so other screens can react. Server
 * replies with code Pub.FAILURE2_DATA_CODE carry a JSON field-error map in their message, which is
 * handed to the host activity's formValidate. The host activity serves as the BaseView the network
 * observer reports to. The input field is focused and the soft keyboard raised as soon as the
 * dialog is built.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.WxListStringMap;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.event.LiveDataBus;

public class AddStudyMasterDialogFragment extends BaseDialogFragment {

    /**
     * Host activity, cast in onCreateDialog; the network observer returns it as its attached view,
     * so the host must be a BaseActivity or the cast fails.
     */
    private BaseActivity mActivity;

    /**
     * Attaches an empty argument Bundle; the dialog reads no arguments.
     */
    public static AddStudyMasterDialogFragment getInstance() {
        AddStudyMasterDialogFragment sharedDialogFragment = new AddStudyMasterDialogFragment();
        Bundle bundle = new Bundle();
        sharedDialogFragment.setArguments(bundle);
        return sharedDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = (BaseActivity) getActivity();
        Dialog dialog = new Dialog(mActivity, R.style.DialogFragmentStyle);

        // Inflated with no parent, so the root's own layout params are dropped; the window params
        // below set the size instead.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_study_master, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Asks for the keyboard to be visible when the window opens; the explicit showSoftInput
        // call at the end also requests it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        TextView btnDialogCancel = dialog.findViewById(R.id.tv_cancel);

        btnDialogCancel.setOnClickListener((v) -> dismiss());
        TextView tvOption = dialog.findViewById(R.id.tv_option);
        EditText etContent = dialog.findViewById(R.id.et_word);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                // Blank text and anything Pub.isCellphone rejects stop here with an "invalid phone
                // number" toast, before any request. For example, input of only spaces trims to ""
                // and never reaches the server.
                if (Pub.isStringEmpty(content)||!Pub.isCellphone(content)){
                    ToastTool.showShortToast("手机号错误，重新输入");
                    return;
                }
                // The request map starts from whatever WxMap.getBusinessWxMap returns; only the
                // "mobile" entry is added here.
                WxMap map = WxMap.getBusinessWxMap();
                map.put("mobile",content);
                HttpPackage.newInstance(RetrofitClientCompat.getUserService().changeStudyMaster(map))
                        .subscribe(new BaseNetWorkObserver<HttpModel<Object>>() {
                            // Failures are routed to the host activity through this view.
                            @Override
                            protected BaseView getAttachedView() {
                                return mActivity;
                            }

                            // Dismisses before posting the bus event, so listeners run after the
                            // dialog is closed. The 0 is only a signal and carries no data.
                            @Override
                            public void onSuccess(HttpModel<Object> course) {
                                ToastTool.showShortToast("设置成功");
                                dismiss();
                                LiveDataBus.get().with("ADD_STUDY_MASTER_SUCCESS").setValue(0);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                            }


                            // The base handling runs first; the block below adds field-level
                            // validation for one error code only.
                            @Override
                            protected void onErrorCode(BaseEntity model, String msg) {
                                super.onErrorCode(model, msg);
                                // Converts the response code through Pub.GetInt; codes other than
                                // FAILURE2_DATA_CODE get only the base handling.
                                int code = Pub.GetInt(model.getCode());
                                if (code == Pub.FAILURE2_DATA_CODE) {
                                    try {
                                        String param = model.getMessage();
                                        Gson gson = new Gson();
                                        // The message must be a JSON object that fits
                                        // WxListStringMap; otherwise Gson throws and the catch
                                        // below runs.
                                        WxListStringMap map = gson.fromJson(param, WxListStringMap.class);
                                        if (null != getAttachedView()) {
                                            getAttachedView().formValidate(map);
                                        }
                                    } catch (Exception e) {
                                        // If parsing fails for any reason, the raw message is
                                        // shown through onFailure instead of per-field errors.
                                        if (null != getAttachedView()) {
                                            getAttachedView().onFailure(model.getMessage());
                                        }
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).subscribe();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        // The field is made focusable and given focus before showSoftInput, because the input
        // method only opens for a view that holds focus.
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) etContent.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etContent, 0);

        return dialog;
    }
}
