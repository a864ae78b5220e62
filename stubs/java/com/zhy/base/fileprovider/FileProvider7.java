/*
 * Stand-in for FileProvider7 (com.zhy.base.fileprovider, not served by the registry here): puts a
 * file into an Intent as data, as a content:// Uri of the support FileProvider registered under
 * "<package>.android7.fileprovider" from Android 7 on (granting read, and write when asked), or as
 * a file:// Uri before that or when no such provider is registered.
 */
package com.zhy.base.fileprovider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProvider7 {

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
            } catch (IllegalArgumentException e) {
                uri = null;
            }
        }
        if (uri == null) {
            uri = Uri.fromFile(file);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.setDataAndType(uri, type);
    }
}
