// Stand-in for LeLink casting's LelinkSourceSDK: no network discovery. A browse finds only the devices a test has
// added (none by default); playing on a device connects to it and reports loading/start, pause, resume, seek and
// stop through the listeners, with no real playback.
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.common.utils.LeLog;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private final List<LelinkServiceInfo> devices = new ArrayList<>();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private LelinkServiceInfo connected;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    /** Test hook: a device the next browses will find. */
    public void addDeviceForTest(LelinkServiceInfo device) {
        devices.add(device);
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        listener.onBindCallback(true);
    }

    public void unBindSdk() {
        stopPlay();
        browseListener = null;
        connectListener = null;
        playListener = null;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startBrowse() {
        if (browseListener != null) browseListener.onBrowse(1, new ArrayList<>(devices));
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        LeLog.i("LelinkSourceSDK", "play " + info.url + " (type " + info.type + ")");
        if (info.serviceInfo != connected) {
            connected = info.serviceInfo;
            if (connectListener != null) connectListener.onConnect(connected, 1);
        }
        if (playListener != null) {
            playListener.onLoading();
            playListener.onStart();
        }
    }

    public void resume() {
        if (playListener != null && connected != null) playListener.onStart();
    }

    public void seekTo(int position) {
        if (playListener != null && connected != null) playListener.onSeekComplete(position);
    }

    public void stopPlay() {
        if (playListener != null && connected != null) playListener.onStop();
    }
}
