/*
 * Shows a bottom sheet with "save image" and "cancel" actions for a view the caller supplies
 * through setSaveView before showing it. Saving goes through the host BaseActivity's
 * checkPermission with the SD-card permission. When the permission is already held, the request is
 * made directly. When it is not, an explanation dialog appears first and its confirm button starts
 * the same request. On success, SaveUtils.saveViewImage writes the view's image and a "saved to
 * album" toast appears. Every tap on save dismisses the sheet, whatever the permission state.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.SaveUtils;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;

public class BottomDialogFragment extends BaseDialogFragment {

    private TextView saveImage;
    private TextView cancel;
    /**
     * The view whose image is saved; when null, tapping save only dismisses.
     */
    private View saveView;

    public static BottomDialogFragment newInstance() {

        Bundle args = new Bundle();

        BottomDialogFragment fragment = new BottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a full-width bottom dialog sized to its content that closes on an outside touch.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buttom_view, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Looks views up on getDialog(), which DialogFragment has already created with the content set
     * in onCreateDialog.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        saveImage = getDialog().findViewById(R.id.save_image);
        cancel = getDialog().findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a save target or a BaseActivity host, nothing is saved, but the dismiss
                // below still runs.
                if (saveView != null) {
                    BaseActivity mActivity = (BaseActivity) getActivity();
                    if (mActivity != null) {
                        if (EasyPermissions.hasPermissions(getContext(), EasyPermissions.SDCARD_PERMISSION)) {
                            mActivity.checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    // The sheet is dismissed right after this listener is
                                    // registered, so the callback can run after the fragment loses
                                    // its context; the null check skips the save in that case.
                                    if (getContext() != null && SaveUtils.saveViewImage(getContext(), saveView)) {
                                        Toast.makeText(getContext(), "已保存至相册", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, "示例应用需要您的存储卡授权", EasyPermissions.SDCARD_PERMISSION);
                        } else {//弹框

                            // Without the permission yet, the user sees an explanation with
                            // confirm and cancel buttons first; only confirm asks for the
                            // permission.
                            DialogUtils.showDialog(getContext(), new DialogModel("保存图片需要您的存储卡授权").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mActivity.checkPermission(new CheckPermListener() {
                                        @Override
                                        public void superPermission() {
                                            // Uses the activity captured before the dismiss, so
                                            // this path does not depend on the fragment's context.
                                            if (SaveUtils.saveViewImage(mActivity, saveView)) {
                                                Toast.makeText(mActivity, "已保存至相册", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, "示例应用需要您的存储卡授权", EasyPermissions.SDCARD_PERMISSION);

                                }
                            }));

                        }
                    }
                }

                // Runs on every save tap, even while the permission prompt or the explanation
                // dialog is still pending.
                dismiss();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View getSaveView() {
        return saveView;
    }

    /**
     * Must be called before show for saving to do anything; BannerShareDialogFragment passes the
     * long-pressed content view.
     */
    public void setSaveView(View saveView) {
        this.saveView = saveView;
    }
}
