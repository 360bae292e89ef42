/*
 * Shows a bottom-anchored, full-width comment input dialog with the soft keyboard raised, and
 * hands the trimmed text to a registered listener when the user taps the option label.
 * onCreateDialog reads the nickname from the arguments, sizes the window and wires two listeners:
 * a text watcher that switches the label between cancel and release, and a click handler that
 * reads that label to decide whether to just dismiss or also submit. onActivityCreated then shows
 * the stored nickname as an @-hint, relying on the input view assigned in onCreateDialog.
 */
package com.dorrera.jiheuniversity.vp.dialog.edit_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;

/**
 * 评论弹出框
 */

public class CommentKeyBoardFragment extends BaseDialogFragment {

    /**
     * Assigned in onCreateDialog; the watcher and the click handler both use it.
     */
    private EditText etInput;
    private BaseActivity mActivity;
    /**
     * Read from the arguments in getParamsFromBundle; null or empty means no @-hint is shown.
     */
    private String nickName;
    /**
     * Its displayed text carries the state: cancel while the input is blank, release once it holds
     * text.
     */
    private TextView tvOption;
    /**
     * 获取实例
     */
    public static CommentKeyBoardFragment getInstance() {
        // Stores an empty nickname, so no @-hint is shown, but the bundle still carries the key
        // that getParamsFromBundle reads.
        CommentKeyBoardFragment fragment = new CommentKeyBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickName", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取实例
     */
    public static CommentKeyBoardFragment getInstance(String nickName) {
        CommentKeyBoardFragment fragment = new CommentKeyBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();
        Dialog dialog = new Dialog(mActivity, R.style.DialogFragmentStyle);
        getParamsFromBundle();
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comment_course, null);
        // The title feature has to be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // Bottom gravity, full width and wrapped height make the dialog a strip along the bottom
        // edge, and the soft-input mode asks for the keyboard to be shown with it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        tvOption = dialog.findViewById(R.id.tv_option);
        etInput = dialog.findViewById(R.id.et_word);
        View llOption = dialog.findViewById(R.id.ll_option);
        // Tapping the ll_option container closes the dialog without submitting, whatever the label
        // says.
        llOption.setOnClickListener(view -> dismiss());

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so typing spaces keeps the label at
                // cancel. At 300 or more trimmed characters a toast is shown again on every
                // further edit, but the text itself is not cut.
                String trimStr = s.toString().trim();
                if (TextUtils.isEmpty(trimStr)) {
                    tvOption.setText(getString(R.string.cancel));
                } else {
                    tvOption.setText(getString(R.string.release));
                    if (trimStr.length() >= 300) {
                        ToastTool.showShort("最大可输入300字");
                    }
                }

            }
        });

        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label, not the input, picks the action. A label ending in cancel only
                // dismisses. Otherwise the trimmed text is read again and, if non-empty, the
                // dialog is dismissed before listener.onFinish receives it; for example "  hi " is
                // passed as "hi".
                if (tvOption.getText().toString().trim().endsWith(getString(R.string.cancel))) {
                    dismiss();
                } else {
                    String trimstr = etInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(trimstr)) {
                            dismiss();
                            listener.onFinish(trimstr);
                    } else {
                        //空的
                        dismiss();
                    }
                }
            }
        });

        //打开输入法
        etInput.setFocusable(true);
        // Focus plus an explicit showSoftInput raises the keyboard as the dialog is built, on top
        // of the window's soft-input mode.
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etInput, 0);

        return dialog;
    }

    protected void getParamsFromBundle() {
        Bundle args = getArguments();
        if (args != null) {
            nickName = args.getString("nickName");
        }
    }


    /**
     * Set through setOnFinishListener before the user submits. onFinish receives the trimmed,
     * non-empty comment.
     */
    EditWordCommentFragment.OnFinishListener listener;

    public void setOnFinishListener(EditWordCommentFragment.OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish(String commentStr);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // etInput is already assigned here because the framework builds the dialog through
        // onCreateDialog before this callback runs.
        if (!TextUtils.isEmpty(nickName)) {
            etInput.setHint("@" + nickName);
        }
    }

}
