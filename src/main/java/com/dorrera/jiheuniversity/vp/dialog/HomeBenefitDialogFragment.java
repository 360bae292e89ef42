/*
 * Shows a centered, wrap-content image popup with a close icon, in three modes chosen by the
 * "type" argument. Types "1" and "3" show an image URL and close on tap. Type "2" shows a server
 * popup's image and, on tap, opens a course, a live course or a web page based on the popup's own
 * type, unless its end time has passed. The two factories fill the arguments, onCreateDialog
 * copies them into fields, onCreateView reads those fields, and only type "3" reports dismissal to
 * an optional listener.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.home.HttpPopup;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.core.tools.DateUtil;

import java.util.Date;

public class HomeBenefitDialogFragment extends BaseDialogFragment {
    View dialogLayout;
    private String type;
    private String url;
    private HttpPopup httpPopup;
    OnDismissListener listener;


    /**
     * This factory is for type "1" or "3". It stores no "popup", so httpPopup stays null, and
     * onCreateView calls httpPopup.getImage() whenever the type is "2".
     */
    public static HomeBenefitDialogFragment getInstance(String type, String imageUrl) {
        HomeBenefitDialogFragment fragment = new HomeBenefitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("image_url", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The popup is serialized into the arguments and survives recreation; "image_url" is absent,
     * so url stays null, and the popup is used only when type is "2".
     */
    public static HomeBenefitDialogFragment getInstance(HttpPopup httpPopup, String type) {
        HomeBenefitDialogFragment fragment = new HomeBenefitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putSerializable("popup", httpPopup);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void setWindowAttributes(Dialog dialog) {

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        // An outside touch closes the dialog, and that close still passes through onDismiss.
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * The layout must provide fl_root, iv_bg, iv_option and iv_close, because onCreateView uses
     * each of them without a null check.
     */
    protected int getDialogLayoutId() {
        return R.layout.dialog_home_benfit;
    }

    /*
     * 从 Bundle 获取参数
     */
    private void getParamsFromBundle() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            url = getArguments().getString("image_url");
            // getSerializable returns null for a missing key, and casting null is allowed, so the
            // url-only factory leaves httpPopup null here without an error.
            httpPopup = (HttpPopup) getArguments().getSerializable("popup");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        setWindowAttributes(dialog);
        // The arguments are read here, before onCreateView uses type, url and httpPopup.
        getParamsFromBundle();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout fl_root = getDialog().findViewById(R.id.fl_root);
        ImageView iv_bg = getDialog().findViewById(R.id.iv_bg);
        ImageView iv_option = getDialog().findViewById(R.id.iv_option);
        iv_option.setVisibility(View.GONE);
        ImageView iv_close = getDialog().findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // TextUtils.equals accepts null, so a null or unknown type does not throw; iv_bg is simply
        // left without a loaded image.
        if (TextUtils.equals(type, "1")) {
            GlideHelps.showImage34Hold(url, iv_bg);
        } else if (TextUtils.equals(type, "2")) {
            GlideHelps.showImage34Hold(httpPopup.getImage(), iv_bg);
        } else if (TextUtils.equals("3", type)) {
            GlideHelps.showImage34Hold(url, iv_bg);
        }
        // The whole root is the tap target, so a tap on the image lands here, while the close icon
        // has its own listener.
        fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("2", type)) {
                    // Both times go through DateUtil.parseLong so they can be compared; an end
                    // time strictly before now counts as expired, and an equal one is still valid.
                    // dismiss runs before the check, so the popup closes even when the toast is
                    // shown.
                    long currentTime = DateUtil.parseLong(DateUtil.formatDate(new Date()));
                    dismiss();
                    long endTime = DateUtil.parseLong(httpPopup.getEnd_at());
                    if (endTime < currentTime) {
                        ToastTool.showShortToast("活动失效");
                        return;
                    }
                    // getType() must not be null, because a switch on a null String throws
                    // NullPointerException; any value other than "1", "2" or "3" only closes the
                    // popup.
                    switch (httpPopup.getType()) {
                        case "1":
                            String courseId = httpPopup.getCourse_id();
                            CourseDetailActivity.show(getContext(), courseId, "");
                            break;
                        case "2":
                            LiveCourseDetailActivity.show(getContext(), httpPopup.getCourse_id(), null);
                            break;
                        case "3":
                            BaseX5WebViewActivity.show(getContext(), httpPopup.getUrl());
                            break;
                    }

                } else if (TextUtils.equals("1", type)) {
                    dismiss();
                } else if (TextUtils.equals("3", type)) {
                    dismiss();
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only type "3" calls the listener, and only when one has been set; it is not kept
        // across recreation.
        if (TextUtils.equals("3", type) && listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * The listener lives only in this field, so it must be set again after the fragment is
     * recreated.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.listener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
