/*
 * Builds the dialog by hand in onCreateDialog from a custom style and layout, with no title bar,
 * and hands the user's actions to one listener. The message travels in the arguments bundle, so it
 * is still there when the fragment is re-created. The listener is a plain field and is not
 * restored that way.
 */
package com.dorrera.jiheuniversity.vp.dialog.update;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;

/**
 * Shown after upgrading to study master: "立即开通" hands over to the listener's onClickOpen, the other
 * button only dismisses. A non-empty message replaces the default text.
 */
public class UpdateStudyMasterSuccessDialogFragment extends BaseDialogFragment {

    /**
     * May be null. Then the open button does nothing and the close button only dismisses.
     */
    private OnDismissListener listener;

    public static UpdateStudyMasterSuccessDialogFragment newInstance(String message) {
        UpdateStudyMasterSuccessDialogFragment fragment = new UpdateStudyMasterSuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = View.inflate(getContext(), R.layout.dialog_update_study_master_success, null);
        dialog.setContentView(layout);
        // A null or empty message leaves the layout's default text in place.
        String message = getArguments() != null ? getArguments().getString("message") : null;
        if (!TextUtils.isEmpty(message)) {
            ((TextView) layout.findViewById(R.id.tv_content)).setText(message);
        }
        layout.findViewById(R.id.tv_open).setOnClickListener(v -> {
            if (listener != null) listener.onClickOpen();
        });
        layout.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        return dialog;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the one from the close button. The open button does
        // not dismiss, so onClickOpen can come without a following onDismiss.
        if (listener != null) listener.onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();

        void onClickOpen();
    }
}
