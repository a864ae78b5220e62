/*
 * Runs APK downloads in a foreground service, taking each ApkDownLoadBean from the "bean" intent
 * extra. Each file is saved under an external-storage folder, named by the MD5 of its URL.
 * Download callbacks find the stored LitePal row whose URL matches, update it, and post
 * DownLoadServiceToListEvent with the in-memory bean for the list screen. The list sends
 * ListToDownLoadServiceEvent back through EventBus to pause a task. A 300 ms timer raises isPush,
 * so progress reports are throttled and not sent for every callback.
 */
package com.torvano.gameapp.platform.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.ApkDownloadManagerActivity;
import com.torvano.gameapp.platform.event.DownLoadServiceToListEvent;
import com.torvano.gameapp.platform.event.ListToDownLoadServiceEvent;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.utils.MD5;
import com.torvano.gameapp.platform.utils.StringUtils;
import com.torvano.gameapp.platform.utils.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class ApkDownLoadService extends Service {

    /**
     * Written by the timer thread's ticks and read/cleared in progress(); true means the next
     * progress callback may publish.
     */
    private boolean isPush = false;
    /**
     * Runs 86,400,000 ms (24 h) from onCreate, ticking every 300 ms. Each tick allows one progress
     * event, so the list gets at most about one update per tick. Once the timer finishes, nothing
     * sets isPush again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 300) {
        @Override
        public void onTick(long l) {
            isPush = true;
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        countDownTimer.start();

        // Needed for operationEevent to receive pause requests; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);

        Intent notificationIntent = new Intent(this, ApkDownloadManagerActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, notificationIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle("This is content title")
                .setContentText("This is 111 text")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent);

        // Keeps FileDownloader's work in the foreground with notification id 4385; tapping it
        // opens ApkDownloadManagerActivity through pendingIntent.
        FileDownloader.getImpl().startForeground(4385, builder.build());
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent, and a start without a "bean"
        // extra also does nothing.
        if (intent != null) {
            ApkDownLoadBean bean = intent.getParcelableExtra("bean");

            if (bean != null) {
                loadApk(bean);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void loadApk(final ApkDownLoadBean bean) {

        final String url = bean.getUrl();


        // mkdir creates only this last folder level under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/midooDownload");
        if (!file.exists()) {
            file.mkdir();
        }
        // The same URL always maps to the same file path, so a repeated request for one URL
        // targets one file.
        final String apkPath = file.getAbsolutePath() + "/" + MD5.getMD5(bean.getUrl()) + ".apk";

        Log.e("loadApk", url);

        // start() returns the task id. setMinIntervalUpdateSpeed sets the speed sampling interval
        // in ms. setAutoRetryTimes(10) retries a failing task up to ten times before error() is
        // called.
        final int downloadId = FileDownloader.getImpl().create(url).setPath(apkPath)
                .setCallbackProgressTimes(1000)// 配置回调频率，降低UI刷新频率
                .setMinIntervalUpdateSpeed(1000)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        // Only the first stored row whose URL equals the bean's is updated; with
                        // no match nothing is saved. Size uses integer division by 1,048,576, so
                        // 52,428,800 bytes becomes "50M" and 1,000,000 bytes becomes "0M".
                        List<ApkDownLoadBean> beans = LitePal.findAll(ApkDownLoadBean.class);
                        for (ApkDownLoadBean storedBean : beans) {
                            if (storedBean.getUrl().equals(bean.getUrl())) {
                                storedBean.setStart(true);
                                storedBean.setDownLoadId(bean.getDownLoadId());
                                storedBean.setApkSize(totalBytes / (1024 * 1024) + "M");
                                bean.setSpeed(String.format("%dKB/s", task.getSpeed()));
                                // Speed is in KB/s, so remaining seconds = bytes left / (1024 *
                                // speed). For example, 41,943,040 bytes left at 512 KB/s gives 80.
                                // The zero check avoids dividing by zero. Speed and time go onto
                                // the in-memory bean only, not onto storedBean.
                                if (task.getSpeed()!=0){
                                    int time = (totalBytes - soFarBytes) / (1024 * task.getSpeed());
                                    bean.setRemainingTime("预计剩余时间 "+StringUtils.remainingTime(time));
                                }else {
                                    bean.setRemainingTime("网络太慢");
                                }
                                storedBean.save();
                                break;
                            }
                        }


                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The percentage is truncated, e.g. 3,000,000 of 52,428,800 bytes gives
                        // 0.057 and then 5.
                        final double fraction = (double) soFarBytes / totalBytes;
                        final int progress = (int) (fraction * 100);

                        if (isPush) {
                            DownLoadServiceToListEvent event = new DownLoadServiceToListEvent();
                            bean.setApkSize(totalBytes / (1024 * 1024) + "M");
                            bean.setDownSize(soFarBytes / (1024 * 1024) + "M");
                            task.getSpeed();
                            // Resets the bean's URL to the one captured at start, since the row
                            // lookup below matches on it.
                            bean.setUrl(url);
                            bean.setSpeed(String.format("%dKB/s", task.getSpeed()));
                            if (task.getSpeed()!=0){
                                int time = (totalBytes - soFarBytes) / (1024 * task.getSpeed());
                                bean.setRemainingTime("预计剩余时间 "+StringUtils.remainingTime(time));
                            }else {
                                bean.setRemainingTime("网络太慢");
                            }
                            bean.setDownloadProgress(progress);
                            // Only progress and download id are persisted; sizes, speed and time
                            // travel on the posted bean.
                            List<ApkDownLoadBean> beans = LitePal.findAll(ApkDownLoadBean.class);
                            for (ApkDownLoadBean storedBean : beans) {
                                if (storedBean.getUrl().equals(bean.getUrl())) {
                                    storedBean.setDownloadProgress(progress);
                                    storedBean.setDownLoadId(bean.getDownLoadId());
                                    storedBean.save();
                                    break;
                                }
                            }

                            event.setBean(bean);
                            EventBus.getDefault().post(event);
                            // Cleared after posting so the next publish waits for another timer
                            // tick.
                            isPush = false;
                        }

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Completion is posted without checking isPush, so the list always sees
                        // the final state: progress 100, start false, downSize cleared. The same
                        // values are saved to the matching row.
                        DownLoadServiceToListEvent event = new DownLoadServiceToListEvent();
                        Toast.makeText(getApplicationContext(), bean.getApkName() + "下载完成!", Toast.LENGTH_SHORT).show();
                        bean.setDownSize("");
                        bean.setUrl(url);
                        bean.setDownloadProgress(100);
                        bean.setStart(false);
                        List<ApkDownLoadBean> beans = LitePal.findAll(ApkDownLoadBean.class);
                        for (ApkDownLoadBean storedBean : beans) {
                            if (storedBean.getUrl().equals(bean.getUrl())) {
                                storedBean.setDownloadProgress(100);
                                storedBean.setStart(false);
                                storedBean.save();
                                break;
                            }
                        }

                        event.setBean(bean);
                        EventBus.getDefault().post(event);

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // String.valueOf turns a null message into the text "null" for the log.
                        Log.e("eee", String.valueOf(e.getMessage()));
                        ToastUtil.showText(getApplicationContext(), e.getMessage());
                        bean.setUrl(url);
                        bean.setStart(false);
                        // Persisting start=false lets the list show the task as stopped after a
                        // failure.
                        List<ApkDownLoadBean> beans = LitePal.findAll(ApkDownLoadBean.class);
                        for (ApkDownLoadBean storedBean : beans) {
                            if (storedBean.getUrl().equals(bean.getUrl())) {
                                storedBean.setStart(false);
                                storedBean.save();
                                break;
                            }
                        }
                        DownLoadServiceToListEvent event = new DownLoadServiceToListEvent();
                        event.setBean(bean);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).setAutoRetryTimes(10).start();
        // Assigned after start() returns; the row updates in connected and progress copy it from
        // here, and pause requests use the stored copy.
        bean.setDownLoadId(downloadId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the isPush ticks and pairs the EventBus registration made in onCreate.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only by start intents and
        // EventBus.
        return null;
    }

    @Subscribe
    public void operationEevent(ListToDownLoadServiceEvent event) {

        // Only type 1, which pauses, is handled; other types are ignored. The pause uses the id on
        // the event's bean, so that bean must carry the downLoadId saved to its row. The stored
        // row is matched by URL.
        if (event.getType() == 1) {

            Log.e("getDownLoadId", event.getBean().getDownLoadId() + "");
            FileDownloader.getImpl().pause(event.getBean().getDownLoadId());
            List<ApkDownLoadBean> beans = LitePal.findAll(ApkDownLoadBean.class);
            for (ApkDownLoadBean bean : beans) {
                if (bean.getUrl().equals(event.getBean().getUrl())) {
                    bean.setStart(false);
                    bean.save();
                    break;
                }
            }
        }
    }
}
