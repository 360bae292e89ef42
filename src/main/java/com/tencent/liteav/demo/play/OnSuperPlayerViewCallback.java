/*
 * Declares the callbacks a player view sends to its host: play/pause toggle, next video,
 * full-screen switches, completion, progress and error updates, casting, purchase, sharing, and
 * checks on cache and mobile-network playback. It holds no logic of its own, and several of its
 * methods share names with VodController, such as resumeOrPlay, buyCard, courseShare and
 * chargeCurrentPosition.
 */
package com.tencent.liteav.demo.play;

/**
 * 播放器控制界面点击事件回调
 */
public interface OnSuperPlayerViewCallback {
    public void resumeOrPlay();              // 切换播放和暂停
    public void playNextVideo();             // 播放下一个视频
    public void onStartFullScreenPlay();     // 播放全屏
    public void onStopFullScreenPlay();      // 恢复窗口播放
    boolean isCached();
    public void videoComplete();             // 视频播放完毕
    public void updateVideoProgress(long progress, long playableDuration);      // 刷新播放进度
    public void updateError();
    public void connectForScreen();          // 连接投屏
    public void screenProjection();          // 投屏, 开始播放
    public void setMediaPlayStatus(boolean isPlaying);   // 是否为点击投屏时的播放状态

    /**
     * 检查的当前无网络的情况，是否需要显示播放缓存
     * @return 是否有缓存可以播放
     */
    boolean checkCacheCanPlay();

    /**
     * 点击继续学习
     */
    public void onPrepare();

    public void buyCard();

    public void startPlaying(); // 播放视频

    public void courseShare(); // 点击了分享

    /**
     * 是否可以播放
     */
    public boolean isCanPlayVideo();

    /**
     * 是否允许非wifi播放
     */
    public boolean isSetAllowMobilePlay();

    public int chargeCurrentPosition(int position);// 重置播放时间，返回播放时间
}
