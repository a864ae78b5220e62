/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api, not served by the registry here):
 * push is not rebuilt, so init does nothing and the device has no registration id (empty).
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
