/*
 * Shows a full-screen, non-cancelable policy prompt whose text holds two tappable links, each
 * opening a web page in the in-app web view. Confirm calls the listener's onComfirm and then
 * dismisses; cancel finishes the host activity. onCreateDialog builds the dialog and sets its
 * content, and onCreateView then finds the controls through getDialog() and fills the text, so it
 * depends on the dialog already existing.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.comment.SpannableClickable;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.raltevia.common.base.Pub;

public class FirstSecretDialogFragment extends DialogFragment {
    View dialogLayout;
    private DialogInterface.OnDismissListener mOnClickListener;
    public OnDialogCLickListener onDialogCLickListener;


    public static FirstSecretDialogFragment getInstance(){
        return new FirstSecretDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        // A subclass may return another layout from getDialogLayoutId, but it must still contain
        // tv_content, tv_cancel and tv_confirm, or the lookups in onCreateView return null and the
        // next call on them throws NullPointerException.
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        // setWindowAttributes also calls setCancelable(false) on the fragment, so the back key
        // cannot close the prompt either.
        setWindowAttributes(dialog);
        getParamsFromBundle();
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    protected void setWindowAttributes(Dialog dialog) {

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full-screen size, together with no cancel on outside touch or back, leaves the two
        // buttons as the only way out.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are taken from the dialog's own content. The value returned from
        // super.onCreateView is what the method returns, and Fragment's default is null when no
        // layout id was given to the constructor, so the content set in onCreateDialog stays in
        // place.
        TextView tv_content = getDialog().findViewById(R.id.tv_content);
        TextView tv_cancel = getDialog().findViewById(R.id.tv_cancel);
        View tv_confirm = getDialog().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the fragment is still attached.
                if (onDialogCLickListener != null) {
                    onDialogCLickListener.onComfirm();
                }
                dismiss();
            }
        });
        // Cancel closes the host activity, and the dialog goes with it; it does not call dismiss
        // itself.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出APP
                getActivity().finish();
            }
        });
        // LinkMovementMethod is what sends taps to the ClickableSpans; without it the links would
        // show but not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is built as first_policy, link, "和", link, first_policy_last, and each link
        // span covers its whole bracketed title.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(MainApplication.getContext().getString(R.string.first_policy));
        spannableString.append(setClickableSpan("《服务协议》"));
        spannableString.append("和");
        spannableString.append(setClickableSpan("《隐私政策》"));
        spannableString.append(MainApplication.getContext().getString(R.string.first_policy_last));
        tv_content.setText(spannableString);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // 设置可点击文字
    private SpannableString setClickableSpan(String textStr) {
        SpannableString spanStr = new SpannableString(textStr);
        spanStr.setSpan(new SpannableClickable(Pub.FONT_COLOR_YELLOW1) {
            @Override
            public void onClick(View widget) {
                // The target is chosen by substring: text containing "服务协议" opens the protocol
                // page and any other text opens the privacy page, so "《隐私政策》" takes the else
                // branch.
                if (textStr.contains("服务协议")) {
                    // 服务协议
                    BaseX5WebViewActivity.show(getContext(), "https://www.site.example/protocol");
                } else {
                    // 隐私政策
                    BaseX5WebViewActivity.show(getContext(), "https://www.site.example/privacy-policy");
                }
            }
        }, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /*
     * 获取当前 Dialog 的布局 Id
     */
    protected int getDialogLayoutId() {
        return R.layout.dialog_first_secret;
    }

    /*
     * 从 Bundle 获取参数
     */
    private void getParamsFromBundle() {

    }

    public void setOnDialogCLickListener(OnDialogCLickListener onDialogCLickListener) {
        this.onDialogCLickListener = onDialogCLickListener;
    }

    public interface OnDialogCLickListener {
        void onComfirm();

        void onCancel();
    }
}
