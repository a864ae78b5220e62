/*
 * Stand-in for the packer channel helper ChannelReaderUtil (com.leon.channel.helper, not served by the
 * registry here): the channel is read from the APK's manifest meta-data named "channel"; null when
 * the APK carries none (the caller then falls back to its own META-INF lookup).
 */
package com.leon.channel.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || meta.get("channel") == null) {
                return null;
            }
            return String.valueOf(meta.get("channel"));
        } catch (Exception e) {
            return null;
        }
    }
}
