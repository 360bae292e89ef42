/*
 * Binds the fragment's video player field to the view with id videoplayer in the given root,
 * failing if that view is missing or of another type, and clears the field on unbind.
 */
package com.dorrera.jiheuniversity.global.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.dorrera.jiheuniversity.R;

public class VideoViewFragment_ViewBinding implements Unbinder {
    private VideoViewFragment target;

    public VideoViewFragment_ViewBinding(VideoViewFragment target, View source) {
        this.target = target;

        target.mJCVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mJCVideoPlayerStandard'", JzvdStd.class);
    }

    @Override
    public void unbind() {
        VideoViewFragment target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJCVideoPlayerStandard = null;
    }
}
