/*
 * Declares what a VOD player control UI asks of the player: play and pause, seeking, speed,
 * quality, mirroring, decoding mode, danmaku, snapshot, next video and the network-based play
 * permission. It is a pure contract, and its casting, purchase, share and position methods carry
 * the same names as those in OnSuperPlayerViewCallback.
 */
package com.tencent.liteav.demo.play.controller;

import com.tencent.liteav.demo.play.view.TCVideoQulity;

/**
 * Description:点播播放器组件controller
 */
public interface VodController {
    void onBackPress(int playMode);

    /**
     * 屏幕旋转时，播放模式变化的回调
     */
    void onRequestPlayMode(int mode);

    void fastButtonPress(int play);

    /**
     * 镜像状态改变时的回调
     */
    void onMirrorChange(boolean isMirror);

    void onReplay();

    void onNetLayoutGone(int event);

    void pause();

    void resume();

    void resumeLive();

    boolean isPlaying();

    void onSpeedChange(float speedLevel);

    /**
     * SeekBar的进度拖动处理时的回调
     */
    void seekTo(int position);

    /**
     * Duration and current time come back as float, while seekTo takes an int position.
     */
    float getDuration();

    float getCurrentPlaybackTime();

    boolean isCached();

    void onFloatUpdate(int currPos, int duration);

    /**
     * 画质改变时的回调
     */
    void onQualitySelect(TCVideoQulity item);

    boolean checkCacheCanPlay();

    /**
     * 切换硬软解码
     *
     * @param enable 是否是硬解码
     */
    void onHWAcceleration(boolean enable);

    /**
     * 是否是允许播放的状态（wifi下就是true，其他情况直接显示progress，如果有进度就显示遮罩，没有就显示白色）
     */
    boolean isCanPlay();

    /**
     * 是否允许非wifi下播放（在设置界面点击非wifi环境是否允许播放，点击后就变true了）
     */
    boolean isAllowMobilePlay();

    /**
     * 设置是否允许非wifi下播放
     */
    void setAllowMobilePlay(boolean allow);

    /**
     * 隐藏试听购买界面
     */
    void closeAuditionBuyCardView();

    void onDanmuku(boolean isOpen);

    void onSnapshot();

    void nextVideo();

    /**
     * 去分享
     */
    void courseShare();

    void connectForScreen(); // 连接投屏

    void screenProjection(); // 投屏播放

    void buyCard(); // 去购买

    void resumeOrPlay(); // 暂停或播放

    int chargeCurrentPosition(int position);// 重置播放时间，返回播放时间
}
