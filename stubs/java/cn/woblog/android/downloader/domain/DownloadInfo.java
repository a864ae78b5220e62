/*
 * Stand-in for android-downloader's DownloadInfo (cn.woblog.android.downloader.domain, not served
 * by the registry here): used by the app only as a field type.
 */
package cn.woblog.android.downloader.domain;

public class DownloadInfo {
}
