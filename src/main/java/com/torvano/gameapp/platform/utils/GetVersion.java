/*
 * Reads this app's PackageInfo through the PackageManager and exposes its version code and version
 * name. They fall back to 0 and an empty string when the lookup fails.
 */
package com.torvano.gameapp.platform.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 取本应用的版本信息
 */
public class GetVersion {

    /**
     * 本地版本号（versionCode），取不到时为 0
     */
    public static int getLocalVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本地版本名（versionName），取不到时为 ""
     */
    public static String packageCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null || info.versionName == null) {
            return "";
        }
        return info.versionName;
    }

    /**
     * Flags 0 asks for basic package info only. A NameNotFoundException is printed and turned into
     * null, which both callers map to their fallback.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            return manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
