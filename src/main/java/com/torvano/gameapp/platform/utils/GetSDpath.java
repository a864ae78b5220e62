/*
 * Returns the absolute path of external storage when its state is MEDIA_MOUNTED, and otherwise of
 * the download cache directory.
 */
package com.torvano.gameapp.platform.utils;

import android.os.Environment;

import java.io.File;

/**
 * 取存储根目录
 */
public class GetSDpath {

    /**
     * SD 卡已挂载时返回外部存储根目录，否则返回系统的下载缓存目录
     */
    public static String getpath() {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = Environment.getDownloadCacheDirectory();
        }
        return dir.getAbsolutePath();
    }
}
