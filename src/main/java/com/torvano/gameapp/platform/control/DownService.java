/*
 * Runs a started service that downloads one game package and reports progress to the rest of the
 * app. onStartCommand reads the "gamedown" and "gameid" extras and starts OSSDown.down with this
 * service's handler. The handler turns OSSDown's messages into "com.example.updateUI" broadcasts,
 * each tagged with gameid, and when the download finishes it opens the package installer. A
 * broadcast with the action "com.excample.stopService" cancels the running task and stops the
 * service. The receiver, the handler and onStartCommand share the task and gameid fields.
 */
package com.torvano.gameapp.platform.control;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.torvano.gameapp.platform.utils.OSSDown;

/**
 *
 * 下载app服务
 */
public class DownService extends Service {
    /**
     * Only the stop receiver writes this field, setting it to false; nothing in this class reads
     * it.
     */
    boolean flag = true;
    String downloadUrl;
    /**
     * Holds the handle returned by OSSDown.down so the stop receiver can cancel it; it stays null
     * when no "gamedown" extra was given.
     */
    OSSAsyncTask task;
    /**
     * Copied into every updateUI broadcast so listeners can tell which game the progress belongs
     * to.
     */
    private String gameid;
    private BroadcastReceiver stopReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.excample.stopService");
        // The task is cancelled before stopSelf, so the download ends together with the service.
        // One receiver serves every start; onDestroy unregisters it.
        if (stopReceiver == null) {
            stopReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    flag = false;
                    if (task != null) {
                        task.cancel();
                    }
                    stopSelf();
                }
            };
            registerReceiver(stopReceiver, filter);
        }
        // A sticky restart passes a null intent; no download starts then.
        if (intent != null) {
            downloadUrl = intent.getStringExtra("gamedown");
            gameid = intent.getStringExtra("gameid");
        }
        // Without a "gamedown" extra no download starts, but the service keeps running with its
        // stop receiver registered.
        if (downloadUrl != null) {
            task = OSSDown.down(downloadUrl, handler, this, OSSDown.TYPE_GAME);
        }

        // Service's default implementation picks the returned restart mode; START_STICKY is passed
        // in the flags position, not returned.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the service, the main
     * thread. OSSDown sends codes 1 (log text), 4 (percent string), 5 (finished file Uri) and 6
     * (already-downloaded url).
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("progress", (String) msg.obj);
                    break;
                case 4:
                    // A percent string such as "42" goes out as "42%".
                    Log.e("progress", (String) msg.obj + "%");
                    Intent intent = new Intent("com.example.updateUI");
                    intent.putExtra("data", (String) msg.obj + "%");
                    intent.putExtra("gameid", gameid);
                    sendBroadcast(intent);
                    break;
                // Listeners are told "100%" first, then the installer is launched with the Uri in
                // msg.obj.
                case 5:
                    Intent intent1 = new Intent("com.example.updateUI");
                    intent1.putExtra("data", "100%");
                    intent1.putExtra("gameid", gameid);
                    sendBroadcast(intent1);
                    // 下载完成后打开安装界面
                    Uri uri = (Uri) msg.obj;
                    Intent mIntent = new Intent();
                    mIntent.setAction("android.intent.action.VIEW");
                    mIntent.addCategory("android.intent.category.DEFAULT");
                    // A Service is not an activity, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.e("anzhuang", uri.toString());
                    mIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // Lets the installer read the file behind a content Uri that it does not own.
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(mIntent);
                    break;
                // Tells listeners the file already exists locally and passes its url along with
                // "已下载".
                case 6:
                    String url = (String) msg.obj;
                    Intent intent2 = new Intent("com.example.updateUI");
                    intent2.putExtra("data", "已下载");
                    intent2.putExtra("url", url);
                    intent2.putExtra("gameid", gameid);
                    sendBroadcast(intent2);
                    break;
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (stopReceiver != null) {
            unregisterReceiver(stopReceiver);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 用于发送下载进度给其他Activity更新Progress
     */
    private void sendUpdateProgress(int progress) {
        // This intent carries only a progress extra, with no action and no gameid, unlike the
        // updateUI broadcasts sent from the handler.
        Intent intent = new Intent();
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

}
