/*
 * Opens VideoViewFragment inside SimpleFragmentActivity with a relative video path. It then checks
 * that the player resolves the path against the media host and starts preparing it.
 */
package com.dorrera.jiheuniversity.vp.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.video.VideoViewFragment;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class VideoClipTest extends CourseTestBase {

    @Test
    public void X3_clipPlaysFromTheMediaHost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Bundle args = new Bundle();
        args.putString("video_url", "/clips/intro.mp4");
        args.putString("image_url", "/clips/intro.jpg");
        // A bare Activity serves as the caller; started() then builds the screen from the recorded
        // intent.
        SimpleFragmentActivity.gotoFragmentActivity(Robolectric.setupActivity(Activity.class), VideoViewFragment.class, args);
        Activity page = started();
        JzvdStd player = page.findViewById(R.id.videoplayer);
        // The relative path in video_url comes back prefixed with the media host.
        assertEquals("http://media.example/clips/intro.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
    }
}
