/*
 * Stand-in for android-downloader's DownloadManager (cn.woblog.android.downloader.callback, not
 * served by the registry here): the app only keeps a reference to it (its downloads go through
 * FileDownloader), so it has no members.
 */
package cn.woblog.android.downloader.callback;

public interface DownloadManager {
}
