/*
 * Shows a share dialog for a daily-sign picture and reuses the inherited share flow. The factory
 * returns null when Config holds no user, so callers must check the result. Otherwise it stores
 * the picture URL and turns the inherited image flag on. onCreateView loads the picture into the
 * preview and hands it over as the wallpaper view. saveImage stores that URL directly and falls
 * back to the inherited save when the URL is empty.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ScannerUtils;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;

public class DailySignShareDialogFragment extends ShareDialogFragment {

    private ConstraintLayout closeView;
    private String imageUrl;
    private ImageView showImage;

    public static DailySignShareDialogFragment getDailySignShareDialog(Context context, String url) {
        DailySignShareDialogFragment fragment = null;
        if (Config.getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_image", true);
            bundle.putString("image_url", url);
            fragment = new DailySignShareDialogFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Reads the arguments without a null check, so it relies on the factory having set them.
        imageUrl = getArguments().getString("image_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showImage = getDialog().findViewById(R.id.show_image);
        closeView = getDialog().findViewById(R.id.close_view);
        if (Pub.isStringNotEmpty(imageUrl)) {
            GlideHelps.showLocalImage(imageUrl, showImage);
            // Only a non-empty URL replaces the wallpaper view; with an empty one the inherited
            // value stays.
            mWallPaperView = showImage;
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void saveImage(Context context) {
        if (Pub.isStringNotEmpty(imageUrl)) {
            ScannerUtils.saveUrlImage(context, imageUrl);
        } else {
            super.saveImage(context);
        }
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_daily_sign;
    }
}
