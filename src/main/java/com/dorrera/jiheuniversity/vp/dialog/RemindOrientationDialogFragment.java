/*
 * Shows a full-screen, centred dialog whose layout is inflated in onCreateDialog; a tap outside
 * does not close it, and its OK button dismisses it. onCreateDialog builds the dialog and its
 * content first. onCreateView then finds the button inside that dialog. Callers can register one
 * dismiss listener, and onDismiss forwards every dismissal to it.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;

public class RemindOrientationDialogFragment extends BaseDialogFragment {
    /**
     * Root view of the inflated dialog layout, kept so the dialog content exists before
     * onCreateView looks up its children.
     */
    View dialogLayout;
    /**
     * The single listener passed to setOnDismissListener; a later call replaces the earlier one.
     */
    private DialogInterface.OnDismissListener mOnClickListener;

    public static RemindOrientationDialogFragment getInstance() {
        return new RemindOrientationDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        // Inflated with a null parent, so the root's own layout params are not applied; the window
        // attributes set below decide the size instead.
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        // The no-title feature is requested before setContentView, because Android rejects window
        // features once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        setWindowAttributes(dialog);
        getParamsFromBundle();
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base dismissal runs first, then the caller's listener, if any, gets the same dialog
        // interface.
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }


    protected void setWindowAttributes(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT in both directions makes the window cover the screen, so gravity only
        // matters if the style limits the size.
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment creates the dialog before it asks for the view, so the button inflated in
        // onCreateDialog can already be found here.
        TextView btnOk = getDialog().findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected int getDialogLayoutId() {
        return R.layout.dialog_remid_orientation;
    }

    private void getParamsFromBundle(){
    }
}
