/*
 * Runs the APK download in the background and reports its outcome. Each start with an "appdown"
 * extra passes that URL and the handler to OSSDown.down. The returned task is kept, so a
 * "com.excample.stopupdataService" broadcast can cancel it and stop the service. The handler turns
 * messages with what codes 4, 5 and 6 into local "com.example.updatepro" broadcasts for
 * UpdataActivity. On code 5 it also opens the package installer.
 */
package com.torvano.gameapp.platform.control;

import android.annotation.SuppressLint;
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
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.torvano.gameapp.platform.utils.OSSDown;

public class UpdataService extends Service {
    String appdown;
    /**
     * Only the latest task is held, so a stop broadcast cancels just the most recent download.
     */
    OSSAsyncTask task;
    boolean flag = true;
    BroadcastReceiver stopReceiver;

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter filte=new IntentFilter();
        filte.addAction("com.excample.stopupdataService");

        // One receiver serves every start; onDestroy unregisters it.
        if (stopReceiver == null) {
            stopReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Cancelling before stopSelf keeps the download from posting to the handler
                    // after the service stops.
                    flag=false;
                    if (task != null) {
                        task.cancel();
                    }
                    UpdataService.this.stopSelf();
                }
            };
            registerReceiver(stopReceiver,filte);
        }
        // A null intent, as a sticky restart can deliver, or a missing "appdown" extra starts no
        // download.
        if (intent != null) {
            appdown = intent.getStringExtra("appdown");
            if (appdown != null) {
                task = OSSDown.down(appdown, handler, UpdataService.this,OSSDown.TYPE_APP);
            }
        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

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
     * The no-argument Handler binds to the looper of the thread creating the service, which is the
     * main thread, so startActivity and the broadcasts run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    // 文件下载进度
                    Log.e("progress", ((String) msg.obj) + "%");
                    Intent progressIntent = new Intent("com.example.updatepro");
                    progressIntent.putExtra("data", ((String) msg.obj));
                    LocalBroadcastManager.getInstance(UpdataService.this).sendBroadcast(progressIntent);
                    break;
                case 5:
                    Intent finishedIntent = new Intent("com.example.updatepro");
                    // "100" goes out before the installer opens, so the activity shows a full bar
                    // even though msg.obj here carries the Uri.
                    finishedIntent.putExtra("data", "100");
                    LocalBroadcastManager.getInstance(UpdataService.this).sendBroadcast(finishedIntent);

                    Uri uri = (Uri) msg.obj;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // NEW_TASK is required to start an activity from a Service context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.e("anzhuang",uri.toString());
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // Lets the installer read the APK through the given Uri, as a content Uri
                    // needs.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    break;
                case 6:
                    String url = (String) msg.obj;
                    Intent downloadedIntent = new Intent("com.example.updatepro");
                    // msg.obj is the local path of an existing file, which UpdataActivity deletes
                    // before it requests a new download.
                    downloadedIntent.putExtra("data", "已下载");
                    downloadedIntent.putExtra("url", url);
                    LocalBroadcastManager.getInstance(UpdataService.this).sendBroadcast(downloadedIntent);

                    break;
                case 1:
                    Log.e("progress", (String) msg.obj);

                    break;

                default:
                    break;
            }
        }
    };
}
