/*
 * Stores and reads single values in one private SharedPreferences file, choosing the typed setter
 * or getter from the simple class name of the value or default. Supported types are String,
 * Integer, Boolean, Float and Long.
 */
package com.torvano.gameapp.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据存储
 */
public class SharedPreferencesUtils {
    /**
     * 保存在手机里面的文件名
     */
    private static final String FILE_NAME = "share_date";

    /**
     * 存储
     *
     * @param context
     * @param key
     * @param object
     */
    public static String setParam(Context context, final String key, Object object) {

        // A null object throws NullPointerException here. Example: 5 gives type Integer and
        // putInt; a Double matches no branch, so nothing is written but the commit still runs and
        // Double is returned.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
        return type;
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return 保存的值，类型不支持时返回 null
     */
    public static Object getParam(Context context, final String key, Object defaultObject) {
        // The default's type decides which getter runs; reading a key stored as another type, say
        // an int with a String default, makes SharedPreferences throw ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 清除所有保存的数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    /**
     * 移除键名为“定义的键名”的数据
     *
     * @param context
     */
    public static void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Despite the method name, only this one fixed key is removed; clear above is what empties
        // the whole file.
        sp.edit().remove("\u5b9a\u4e49\u7684\u952e\u540d").commit();//提交修改
    }
}
