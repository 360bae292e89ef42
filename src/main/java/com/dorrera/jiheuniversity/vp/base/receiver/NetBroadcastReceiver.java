/*
 * Receives connectivity broadcasts and passes the current state to up to three optional listeners.
 * Each onReceive call ignores the intent's contents and rereads connectivity through NetWorkUtils.
 * It reports the boolean state and the NetworkInfo to their listeners first, then steps a small
 * counter to decide whether the reconnect listener fires. getNetIntentFilter supplies the actions
 * to register with, and setOnReNetWorkListener seeds the counter and the isReconnect flag that
 * this logic reads.
 */
package com.dorrera.jiheuniversity.vp.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.raltevia.core.tools.NetWorkUtils;

/**
 * 监听网络的广播接收者
 */

public class NetBroadcastReceiver extends BroadcastReceiver {


    private String TAG = this.getClass().getSimpleName();

    public NetWorkTypeListener typeListener;

    public NetWorkListener listener;

    public ReNetWorkListener reNetWorkListener;

    /**
     * Reconnect counter: -1 after an offline broadcast, 3 while a callback is pending and 2 once
     * it has been delivered. An offline broadcast turns any value other than 2 or 3 into -1.
     */
    private int isNetChangeIndex = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean netWorkState = NetWorkUtils.isNetworkConnected(context);
        NetworkInfo info = NetWorkUtils.getConnectedNetWorkInfo(context);
        Log.e(TAG, "onReceive: " + netWorkState + "thread=" + Thread.currentThread().getName());
        if (listener != null) {
            listener.onNetWork(netWorkState);
        }
        if (typeListener != null) {
            typeListener.onNetWorkType(info);
        }

        if (reNetWorkListener != null) {
            // With index 0 and isReconnect false, the first connected broadcast turns 0 into 3,
            // then 2, and fires onNetWork(2). With isReconnect true, index 0 first needs an
            // offline broadcast (to -1) and then a connected one (to 3, then 2). Once the counter
            // is 2, offline broadcasts return here and connected ones match no branch, so it stays
            // 2 until the setter reseeds it.
            if (!netWorkState) {
                if (isNetChangeIndex == 2 || isNetChangeIndex == 3) {
                    // This return skips only the reconnect step; the plain and type listeners have
                    // already been called.
                    return;
                } else {
                    isNetChangeIndex = -1;
                }
            } else {
                if (isNetChangeIndex == -1) {
                    isNetChangeIndex = 3;
                }
                if (!isReconnect && isNetChangeIndex == 0) {
                    isNetChangeIndex = 3;
                }
            }
            if (isNetChangeIndex == 3) {
                // The counter is set to 2 before the call, so the listener receives 2 from this
                // path.
                isNetChangeIndex = 2;
                reNetWorkListener.onNetWork(isNetChangeIndex);
            }
        }
    }

    /**
     * 获取当前网络类型的监听接口
     */
    public interface NetWorkTypeListener {
        void onNetWorkType(NetworkInfo info);
    }

    /**
     * 添加当前网络类型的监听器
     */
    public void setOnNetWorkTypeListener(NetWorkTypeListener typeListener) {
        this.typeListener = typeListener;
    }

    /**
     * 添加网络状态监听器
     */
    public void setOnNetWorkListener(NetWorkListener listener) {
        this.listener = listener;
    }

    /**
     * 注册系统广播接收网络类型变化接收器
     */
    public IntentFilter getNetIntentFilter() {
        // Each of the three actions reaches onReceive, which reads the live connection state
        // rather than the action that triggered it.
        IntentFilter filter = new IntentFilter();
        //wifi打开或关闭
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        //连接断开或连接状态改变
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //网络连接变化
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }

    /**
     * 当网络从断开到连接的监听
     */
    public interface ReNetWorkListener {
        /**
         * @param netChangeIndex 从断网到重新连接时为2
         */
        void onNetWork(int netChangeIndex);
    }

    /**
     * 设置网络重连监听
     */
    public void setOnReNetWorkListener(ReNetWorkListener listener, int index, boolean isReconnect) {
        this.reNetWorkListener = listener;
        // Overwrites any progress the counter has made, so calling this again re-arms a single
        // callback.
        this.isNetChangeIndex = index;
        this.isReconnect = isReconnect;
    }

    /**
     * 网络重连监听
     */
    public void setOnReNetWorkListener(ReNetWorkListener listener, int index) {
        setOnReNetWorkListener(listener, index, false);
    }

    /**
     * Read only on connected broadcasts while the counter is 0.
     */
    private boolean isReconnect = false;

    public interface NetWorkListener {
        /**
         * @param netWorkState is connected net work be valid
         */
        boolean onNetWork(boolean netWorkState);
    }
}
