/*
 * Shows a full-screen, centered tip dialog with the dialog_buy_tips layout. A touch outside does
 * not close it. Its confirm button stores "Y" through Config.setHasFirstPolicy and then dismisses.
 * Any dismissal is passed on to the one optional OnDismissListener set by the caller.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.ui.comment.SpannableClickable;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.Pub;

/**
 * Tip 弹窗
 */

public class ButTipDialogFragment extends BaseDialogFragment {

    View dialogLayout;

    public static ButTipDialogFragment getInstance() {
        return new ButTipDialogFragment();
    }

    /**
     * A single slot: each setOnDismissListener call replaces the previous listener, and null turns
     * forwarding off.
     */
    private DialogInterface.OnDismissListener mOnClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Order matters: the content view is set before the window attributes, and both come before
     * onCreateView looks up tv_confirm on the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        setWindowAttributes(dialog);
        getParamsFromBundle();
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * The base dismissal runs first; the caller's listener is called after it, with the same
     * DialogInterface.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    /**
     * Protected so subclasses can change the placement; here it covers the screen and outside
     * touches are ignored.
     */
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView tvContent =  getDialog().findViewById(R.id.tv_content);

        getDialog().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before dismiss, so the dismiss listener already sees "Y".
                Config.setHasFirstPolicy("Y");
                dismiss();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void getParamsFromBundle() {

    }

    /**
     * Subclasses can override this; onCreateDialog inflates whatever layout it returns.
     */
    protected int getDialogLayoutId() {
        return R.layout.dialog_buy_tips;
    }
    private SpannableString setClickableSpan(String textStr) {
        SpannableString input = new SpannableString(textStr);
        input.setSpan(new SpannableClickable(Pub.FONT_COLOR_YELLOW1) {
            @Override
            public void onClick(View widget) {
                if (textStr.contains("服务协议")) {
                    BaseX5WebViewActivity.show(getContext(), "https://app.example/protocol");
                } else {
                    BaseX5WebViewActivity.show(getContext(), "https://app.example/privacy-policy");
                }

            }
        }, 0, input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return input;
    }
}
