/*
 * Resizes the live player whenever the screen mode or the device configuration changes. It works
 * only through LiveScreenView and does nothing while no view is attached.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.raltevia.common.base.BasePresenter;

/**
 * Sizes the live player for the small (16:9 above the talk pages) or the big (full screen) view.
 */
public class LiveScreenPresenter extends BasePresenter<LiveScreenView> {

    public void showScreenChange(Context context, Activity activity, boolean isBigScreen) {
        if (getView() == null) return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int videoW = getView().getLivePlayerWidth();
        int videoH = getView().getLivePlayerHeight();
        // Falls back to 16:9 while the player reports no size yet. For example, a 1280x720 player
        // gives 1280/720 ≈ 1.78.
        double proportion = videoW > 0 && videoH > 0 ? (double) videoW / videoH : 16 / 9.0;
        if (isBigScreen) {
            getView().setVideoPlayLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getView().setLivePlayerParam(2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, proportion);
        } else {
            // The small view's height is 9/16 of the screen width in integer pixels: a 1080 px
            // wide screen gives 9720/16 = 607.
            int height = dm.widthPixels * 9 / 16;
            getView().setVideoPlayLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            getView().setLivePlayerParam(1, dm.widthPixels, height, proportion);
        }
        // The talk pages below the player are hidden in the big view.
        getView().setBottomViewVisible(!isBigScreen);
        getView().setOnOrientationChange(activity.getRequestedOrientation());
    }

    /**
     * The new configuration is not read; the layout is recomputed for the current mode.
     */
    public void onConfigurationChanged(Context context, Activity activity, Configuration newConfig, boolean isBigScreen) {
        showScreenChange(context, activity, isBigScreen);
    }
}
