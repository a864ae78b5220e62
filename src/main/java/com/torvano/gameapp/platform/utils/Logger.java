/*
 * Routes messages to android.util.Log. DEBUG is public and mutable, so setting it to false at
 * runtime silences the d and i levels while w and e still log.
 */
package com.torvano.gameapp.platform.utils;

import android.util.Log;

/**
 * 日志：DEBUG 为 false 时 d/i 不输出，w/e 总是输出；null 消息记为 "null"
 */
public class Logger {

    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
