/*
 * Each CONNECTIVITY_ACTION broadcast is checked against the active network at the moment it
 * arrives. Only a disconnected result produces an event, which goes out on the default EventBus.
 * Regaining a connection posts nothing.
 */
package com.torvano.gameapp.platform.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.torvano.gameapp.platform.event.NetEventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听网络变化（android.net.conn.CONNECTIVITY_CHANGE），网络断开时发送 NetEventBean，
 * 下载管理页收到后把所有任务置为未开始。
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "NetBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action returns here without checking the network or posting.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean connected = isConnected(context);
        Log.e(TAG, "网络状态变化 connected=" + connected);
        if (!connected) {
            NetEventBean eventBean = new NetEventBean();
            eventBean.setMsg("网络已断开");
            EventBus.getDefault().post(eventBean);
        }
    }

    /**
     * A missing ConnectivityManager or no active network counts as disconnected, so both cases
     * also post the disconnect event.
     */
    private boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
