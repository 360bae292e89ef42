/*
 * Shows a centered daily-sign picture dialog whose image URL arrives through the arguments.
 * CreateDialog stores the URL. onCreateDialog inflates and wires the views, applies the window
 * layout, reads the URL and loads it into the background image. Tapping the picture opens the
 * day-sign detail page through showHalfUrl and closes the dialog, while the close button only
 * closes it.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;

public class DailySignDialogFragment extends BaseDialogFragment {

    ImageView bgImage, close;
    /**
     * URL passed to the image loader; it stays null when the fragment has no arguments.
     */
    private String image;


    public static DailySignDialogFragment CreateDialog(String image) {
        Bundle args = new Bundle();
        args.putString("image", image);
        DailySignDialogFragment fragment = new DailySignDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_daily_dign, null);
        initDialogView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        setWindowAttributes(dialog);
        // This must run before the image load below, or the loader would receive a null URL.
        getParamsFromBundle();
        GlideHelps.showImage(image, bgImage);
        return dialog;
    }


    private void getParamsFromBundle() {
        if (getArguments() != null) {
            image = getArguments().getString("image");
        }
    }

    private void initDialogView(View dialogView) {
        bgImage = dialogView.findViewById(R.id.bg_image);
        close = dialogView.findViewById(R.id.close);
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page is opened first and the dialog is dismissed after it.
                BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.DAY_SIGN_DETAIL);
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Centered, full width and only as tall as its content, unlike the bottom-anchored sheets
        // in this package.
        wl.gravity = Gravity.CENTER;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        //点击外面可取消
        dialog.setCanceledOnTouchOutside(true);
    }
}
