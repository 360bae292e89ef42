/*
 * Manages screen casting through LelinkSourceSDK as a process-wide singleton. bindSdk keeps the
 * context and, once the SDK reports a successful bind, registers the browse, connect and player
 * listeners. Browse results are re-posted on the main thread as an event, a connect callback
 * records the chosen device in mSelectInfo, and startPlayMedia either casts a URL to that device
 * or resumes it. Player callbacks flip isPause and forward progress and completion to the panel
 * and local player registered through setControlPanel, and failure codes become toasts posted
 * through the main-looper handler.
 */
package com.tencent.liteav.demo.play.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hpplay.common.utils.LeLog;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.raltevia.common.base.Pub;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;
import com.tencent.liteav.demo.play.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 投屏连接控制器
 */

public class ConnectManager {
    private static final String TAG = "ConnectManager";
    /**
     * 扫描设备
     */
    public static final int RESULT_SEARCH_DEVICE = 5000;
    private static ConnectManager instance = null;

    /**
     * Creates the instance lazily; the second null check inside the class lock stops two threads
     * that both saw null from each creating one.
     */
    public static ConnectManager getInstance() {
        if (instance == null) {
            synchronized (ConnectManager.class) {
                if (instance == null) {
                    instance = new ConnectManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context passed to bindSdk, reused for every Toast shown here, including toasts raised
     * from SDK callbacks.
     */
    Context applicationContext;

    /**
     * Listeners are registered only in the success branch, so after a failed bind no browse,
     * connect or player events reach this class.
     */
    public void bindSdk(Context context) {
        this.applicationContext = context;
        LelinkSourceSDK.getInstance().bindSdk(context, APP_ID, APP_SECRET, new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean isSuccess) {
                // 初始化监听器
                if (isSuccess) {
                    ConnectManager.getInstance().initSDKStatusListener();
                }
            }
        });
    }

    /**
     * 选中设备
     */
    public LelinkServiceInfo mSelectInfo;
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Receives cast playback events on the main thread, from both the completion and the position
     * callbacks; completion passes a null Bundle.
     */
    public static interface ProjectionPlayListener {
        void onProjectionPlayEvent(int event, Bundle param);
    }

    /**
     * Implemented by ProjectionScreenPanel; setDeviceName is called from setControlPanel, and
     * onPositionUpdate is called on the main thread for each SDK position report.
     */
    public static interface ProjectionScreenPanelListener {
        void setDeviceName(String name);

        void onPositionUpdate(long duration, long position);
    }

    /**
     * Weak references keep this long-lived singleton from holding the panel or player alive; once
     * either is collected, progress and completion callbacks are dropped.
     */
    WeakReference<ProjectionPlayListener> refLocalPlayer;
    WeakReference<ProjectionScreenPanelListener> refPanel;

    /**
     * Call this after a device has connected: it reads mSelectInfo, which only onConnect sets, to
     * show the device name on the panel.
     */
    public void setControlPanel(ProjectionScreenPanelListener panel, ProjectionPlayListener player) {
        refPanel = new WeakReference<>(panel);
        refLocalPlayer = new WeakReference<>(player);
        panel.setDeviceName(mSelectInfo.getName());
    }

    /**
     * Returns null when setControlPanel was never called or the panel has been collected.
     */
    public ProjectionScreenPanelListener getControlPanel() {
        if (refPanel == null)
            return null;
        return refPanel.get();
    }

    /**
     * The stored position is applied once, as a seek on the next position update, and is then
     * reset to 0; a value of 0 or less means no seek.
     */
    public void setInitialProgress(int progress) {
        this.initialProgress = progress;
    }

    public void startBrowse() {
        LelinkSourceSDK.getInstance().startBrowse();
    }

    public void onDestroy() {
        LelinkSourceSDK.getInstance().unBindSdk();
    }

    /**
     * Handler on the main looper; every event, toast and panel or player update raised from SDK
     * callbacks is posted through it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public void stopPlay() {
        LelinkSourceSDK.getInstance().stopPlay();
    }

    public void initSDKStatusListener() {
        LelinkSourceSDK.getInstance().setBrowseResultListener(iBrowseListener);
        LelinkSourceSDK.getInstance().setConnectListener(iConnectListener);
        LelinkSourceSDK.getInstance().setPlayListener(lelinkPlayerListener);
    }

    /**
     * 设备扫描结果监听
     */
    IBrowseListener iBrowseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int type, final List<LelinkServiceInfo> lelinkServiceInfos) {
            LeLog.i(TAG, "-------------->list size : " + lelinkServiceInfos.size());

            // Posts to the main thread so subscribers get the device list there, tagged by the
            // Integer parameter RESULT_SEARCH_DEVICE.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Event event = Event.create(R.id.event_notify_notify_listback);
                    event.putParam(Integer.class, RESULT_SEARCH_DEVICE);
                    event.putParam(List.class, lelinkServiceInfos);
                    EventWrapper.post(event);
                }
            });
        }
    };
    /**
     * True while cast playback is paused or has not started; set by the player listener and
     * cleared by startPlayMedia when it resumes.
     */
    public boolean isPause = true;


    /**
     * 设备连接状态监听
     */
    IConnectListener iConnectListener = new IConnectListener() {
        // This field is shared across callbacks, so each onDisconnect resets it first and copies
        // it into a final local before posting.
        String text = null;

        @Override
        public void onConnect(LelinkServiceInfo info, int type) {
            LeLog.d(TAG, "onConnect:" + info.getName());
            // Stores the connected device; startPlayMedia and setControlPanel both depend on it
            // being set.
            ConnectManager.getInstance().mSelectInfo = info;
        }


        @Override
        public void onDisconnect(LelinkServiceInfo info, int disconnectType,
                                 int failType) {
            LeLog.d(TAG, "onDisconnect:" + info.getName() + " disConnectType:"
                    + disconnectType + " extra:" + failType);
            // The reset means an unmatched code shows no toast rather than the previous message;
            // for example, disconnect type 212010 with fail type 212016 leaves it null.
            text = null;
            if (disconnectType == 212000) { // 连接断开
                if (TextUtils.isEmpty(info.getName())) {
                    text = "pin码连接断开";
                } else {
                    text = info.getName() + "连接断开";
                }
            } else if (disconnectType == 212010) { // 连接出错
                if (failType == 212011) {
                    text = info.getName() + "连接失败";
                } else if (failType == 212012) {
                    text = info.getName() + "等待确认";
                } else if (failType == 212013) {
                    text = info.getName() + "连接拒绝";
                } else if (failType == 212014) {
                    text = info.getName() + "连接超时";
                } else if (failType == 212015) {
                    text = info.getName() + "连接黑名单";
                }

            }
            // Only a non-empty message is posted, so a match in any branch shows one toast and
            // anything else shows nothing.
            if (Pub.isStringNotEmpty(text) && mainHandler != null) {
                final String message = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
    };

    /**
     * One-shot start position set by setInitialProgress and consumed in onPositionUpdate.
     */
    int initialProgress = 0;
    /**
     * The URL last cast by startPlayMedia, compared with new requests to choose between resuming
     * and starting a fresh play.
     */
    String playUrl = "";

    /**
     * 播放器状态回调
     */
    ILelinkPlayerListener lelinkPlayerListener = new ILelinkPlayerListener() {
        String text = null;

        @Override
        public void onStart() {
            isPause = false;
        }

        @Override
        public void onPause() {
            isPause = true;
        }

        @Override
        public void onCompletion() {
            // Relies on setControlPanel having set refLocalPlayer; if the player has been
            // collected, the completion is dropped.
            final ProjectionPlayListener player = refLocalPlayer.get();
            if (player == null)
                return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 2006: 播放结束
                    player.onProjectionPlayEvent(2006, null);
                }
            });
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSeekComplete(int position) {
        }

        @Override
        public void onError(int what, int extra) {
            Log.d(TAG, "onError what:" + what + " extra:" + extra);
            // Reset on each call; an unlisted what/extra pair leaves it null and shows nothing,
            // except that what 210000 with an unlisted extra shows the unknown text, while extra
            // 210002 there stays silent.
            text = null;
            if (what == 210000) {
                if (extra == 210001) {
                    text = "文件不存在";
                } else if (extra == 210004) {
                    text = "IM TV不在线";
                } else if (extra == 210002) {
                    // 不提示
                } else if (extra == 210003) {
                    text = "IM不支持的媒体类型";
                } else {
                    text = "未知";
                }
            } else if (what == 211000) {
                if (extra == 211001) {
                    text = "不支持镜像";
                } else if (extra == 211002) {
                    text = "镜像权限拒绝";
                } else if (extra == 211004) {
                    text = "设备不支持镜像";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                }
            } else if (what == 211010) {
                if (extra == 211012) {
                    text = "获取镜像信息出错";
                } else if (extra == 211011) {
                    text = "获取镜像端口出错";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                    if (extra == 211027) {
                        text = "投屏码模式不支持抢占";
                    }
                }
            } else if (what == 210010) {
                if (extra == 210012) {
                    text = "播放无响应";
                } else if (extra == 211026) {
                    text = "请输入投屏码";
                } else if (extra == 22100) {
                    text = "老乐联不支持数据透传,请升级接收端的版本！";
                } else if (extra == 211027) {
                    text = "投屏码模式不支持抢占";
                }
            } else if (what == 210030) {
                if (extra == 210012) {
                    text = "退出 播放无响应";
                }
            } else if (what == 210020) {
                if (extra == 210012) {
                    text = "暂停无响应";
                }
            } else if (what == 210040 && extra == 210012) {
                text = "恢复无响应";
            } else if (what == 211005) {
                if (extra == 211031) {
                    text = "接收端断开";
                } else if (extra == 211030) {
                    text = "镜像被抢占";
                }
            } else if (what == 211020 && extra == 211036) {
                text = "镜像网络断开";
            }

            if (Pub.isStringNotEmpty(text) && mainHandler != null) {
                final String message = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onPositionUpdate(final long duration, final long position) {
            // Both weak references must still resolve; if the panel or the player is gone, the
            // whole update is skipped, including the pending initial seek.
            final ProjectionScreenPanelListener panel = refPanel.get();
            final ProjectionPlayListener player = refLocalPlayer.get();
            if (panel == null) return;
            if (player == null)
                return;

            // The initial seek happens on the first progress report and is cleared at once so
            // later reports don't seek again; for example, setInitialProgress(90) seeks to 90
            // once, and initialProgress then becomes 0.
            if (initialProgress > 0) { // 初始进度调整
                LelinkSourceSDK.getInstance().seekTo(initialProgress);
                initialProgress = 0;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    panel.onPositionUpdate(duration, position);
                    Bundle param = new Bundle();
                    // Multiplies the SDK values by 1000 for the millisecond keys; for example,
                    // position 30 and duration 120 give 30000 and 120000, while the panel receives
                    // the raw 30 and 120.
                    param.putInt("EVT_PLAY_PROGRESS_MS", (int) position * 1000);
                    param.putInt("EVT_PLAY_DURATION_MS", (int) duration * 1000);
                    // 2005: 播放进度
                    player.onProjectionPlayEvent(2005, param);
                }
            });
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onVolumeChanged(float percent) {
        }
    };

    /**
     * Needs a device chosen through onConnect, and without one it shows a toast and returns. The
     * same URL while paused resumes the current cast; any other URL, or the same URL while
     * playing, starts a fresh cast to mSelectInfo.
     */
    public void startPlayMedia(String url, int VideoType) {
        if (mSelectInfo == null) {
            Toast.makeText(applicationContext, "请选择接设备", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.playUrl != null && this.playUrl.equals(url) && isPause) {
            isPause = false;
            LelinkSourceSDK.getInstance().resume();
            return;
        }
        // Recorded before starting, so a later call with this URL can resume after a pause.
        this.playUrl = url;
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setUrl(url);
        lelinkPlayerInfo.setType(VideoType);
        lelinkPlayerInfo.setLelinkServiceInfo(mSelectInfo);

        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
    }
}
