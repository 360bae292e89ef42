/*
 * Plays one video in a JzvdStd view, with JZMediaExo as its engine. The video and thumbnail URLs
 * travel in the arguments bundle from newInstance to getParamsFromBundle. init then configures the
 * player, shows the thumbnail and starts playback behind a storage-permission check, and onPause
 * releases all JZVD videos.
 */
package com.dorrera.jiheuniversity.global.video;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;

public class VideoViewFragment extends WxFragment {


    @BindView(R.id.videoplayer)
    JzvdStd mJCVideoPlayerStandard;
    private String videoUrl;
    private String imageUrl;


    /**
     * These keys must match the ones read in getParamsFromBundle.
     */
    public static VideoViewFragment newInstance(String videoUrl, String imageUrl) {
        Bundle cartBundle = new Bundle();
        cartBundle.putString("video_url", videoUrl);
        cartBundle.putString("image_url", imageUrl);
        VideoViewFragment fragment = new VideoViewFragment();
        fragment.setArguments(cartBundle);
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        videoUrl = getParamsString("video_url");
        imageUrl = getParamsString("image_url");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_view;
    }


    @Override
    protected void init(View rootView) {
        super.init(rootView);
        mJCVideoPlayerStandard.isShowFullScreen(false);
        mJCVideoPlayerStandard.isSetBack(true);

        // The player's back button acts like the fragment's left menu button.
        mJCVideoPlayerStandard.setListener(new JzvdStd.BackClickListener() {
            @Override
            public void onBackClick() {
                OnLeftMenuClick();
            }
        });
        GlideHelps.showImage(imageUrl, mJCVideoPlayerStandard.thumbImageView);

        // With the permission already granted, setup goes straight through checkPermission.
        // Without it, an explanatory dialog comes first, and only its confirm button goes on to
        // checkPermission; nothing here starts the player on cancel.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {

                    // The URL comes from getVideoPath, and JZMediaExo is passed as the engine
                    // class.
                    mJCVideoPlayerStandard.setUp(getVideoPath(), "", 1, JZMediaExo.class);
                    mJCVideoPlayerStandard.startVideo();

                }
            }, "播放需要访问设备存储权限", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});


        } else {
            DialogUtils.showDialog(getContext(),
                    new DialogModel("正常播放视频需要访问您设备存储权限")
                            .setSureText("确定")
                            .setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {

                                    mJCVideoPlayerStandard.setUp(getVideoPath(), "", 1, JZMediaExo.class);
                                    mJCVideoPlayerStandard.startVideo();

                                }
                            }, "播放需要访问设备存储权限", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});

                        }
                    }));
        }


    }

    private String getVideoPath() {
        if (Pub.isStringNotEmpty(videoUrl)) {
            // A relative path gets the fixed media host put in front, so /v/a.mp4 becomes that
            // host followed by /v/a.mp4. Any value containing http anywhere is used unchanged, and
            // a missing URL gives an empty path.
            return videoUrl.contains("http") ? videoUrl : "http://media.example" + videoUrl;
        } else {
            return "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment is paused; nothing here restarts it on resume.
        Jzvd.releaseAllVideos();
    }
}
