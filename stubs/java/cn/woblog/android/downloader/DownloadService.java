/*
 * Stand-in for android-downloader's DownloadService (cn.woblog.android.downloader, not served by
 * the registry here): hands out the one DownloadManager of the process.
 */
package cn.woblog.android.downloader;

import android.content.Context;

import cn.woblog.android.downloader.callback.DownloadManager;

public class DownloadService {

    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager() {
            };
        }
        return downloadManager;
    }
}
