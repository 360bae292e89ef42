// Stand-in for the LiteAV SDK's live player (com.tencent.rtmp.TXLivePlayer); the served SDK needs native code. It
// takes the stream URL and reports the play events (2004 begin, -2301 failure) to the listener on the main thread;
// no media is decoded.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config;
    private TXCloudVideoView view;
    private String url;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    /** Returns 0 when the stream starts, -1 for an empty URL or a type the URL does not fit. */
    public int startPlay(String playUrl, int playType) {
        boolean ok = !TextUtils.isEmpty(playUrl) && (playType != PLAY_TYPE_LIVE_RTMP || playUrl.startsWith("rtmp://"));
        url = playUrl;
        playing = ok;
        report(ok ? PLAY_EVT_PLAY_BEGIN : PLAY_ERR_NET_DISCONNECT, ok ? "play begin: " + playUrl : "cannot connect: " + playUrl);
        return ok ? 0 : -1;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void report(int event, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", msg);
        handler.post(() -> {
            if (listener != null) listener.onPlayEvent(event, bundle);
        });
    }
}
