/*
 * Shows a bottom input sheet for editing a piece of text and reports the result through
 * OnFinishListener. getInstance stores the starting text. onCreateDialog builds the window, wires
 * both buttons, focuses the field, raises the keyboard and reads the text; onActivityCreated,
 * which runs later, puts that text into the field. Tapping the option label closes the sheet and
 * passes the trimmed input to the listener, while the other option area closes it without
 * reporting anything.
 */
package com.dorrera.jiheuniversity.vp.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;

public class EditWordDialogFragment extends BaseDialogFragment {

    private EditText etInput;
    /**
     * The host activity is cast to BaseActivity, so only that activity type can show this dialog.
     */
    private BaseActivity mActivity;
    private String text;

    public static EditWordDialogFragment getInstance(String texts) {
        EditWordDialogFragment instance = new EditWordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("texts", texts);
        instance.setArguments(bundle);
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mActivity = (BaseActivity) getActivity();
        Dialog dialog = new Dialog(mActivity, R.style.DialogFragmentStyle);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_word, null);

        //不显示对话框标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 弹出时显示软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        TextView tvOption = dialog.findViewById(R.id.tv_option);
        etInput = dialog.findViewById(R.id.et_word);

        // This area dismisses without calling the listener, so the edit is dropped.
        dialog.findViewById(R.id.ll_option).setOnClickListener(v -> dismiss());

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString().trim();
                // Every change, even one that deletes all the text, sets the label to the finish
                // string.
                tvOption.setText(getString(R.string.finish));
            }
        });

        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // setOnFinishListener must have been called before this tap. The text is trimmed,
                // so "  hi " is reported as "hi".
                listener.onFinish(etInput.getText().toString().trim());
            }
        });

        // Focus is requested here, together with SOFT_INPUT_STATE_VISIBLE set above, so the
        // keyboard opens with the sheet.
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        //强制显示键盘
        InputMethodManager inputMethodManager =
                (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(etInput, 0);

        getParamsFromBundle();
        return dialog;
    }

    protected void getParamsFromBundle() {
        if (getArguments() != null) {
            text = getArguments().getString("texts");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateDialog, so etInput and text are both set by now; an empty or
        // missing text leaves the field blank.
        if (!TextUtils.isEmpty(text)) {
            etInput.setText(text);

            //将光标移至文字末尾
            int position = etInput.getText().toString().length();
            etInput.setSelection(position);
        }
    }

    OnFinishListener listener;

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;

    }

    public interface OnFinishListener {
        void onFinish(String s);
    }
}
