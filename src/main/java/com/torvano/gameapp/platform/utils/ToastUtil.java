/*
 * Shows one short toast at a time from any thread, and also holds two separate checks: whether an
 * activity can still show UI, and whether a QQ-family client is installed. The static toast field
 * links the calls, because each new message cancels the previous toast before showing its own.
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

/**
 * 吐司工具：同一时间只保留一个 Toast，新的内容直接替换旧的
 */
public class ToastUtil {

    /**
     * The last toast shown. It is only read and written on the main thread, because calls from
     * other threads are reposted first.
     */
    private static Toast toast;

    /**
     * 显示一条短吐司。空内容不显示；在子线程调用时切到主线程显示。
     */
    public static void showText(final Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread, the same call is reposted to the main looper and this call returns,
        // so toast creation and the shared field stay on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showText(context, text);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // 用 application context，吐司不持有页面
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示字符串资源
     */
    public static void showText(Context context, int resId) {
        if (context == null) {
            return;
        }
        // getText keeps any styling in the resource text.
        showText(context, context.getResources().getText(resId));
    }

    /**
     * 页面为空、正在结束或已经销毁时返回 true，调用方据此不再弹窗
     */
    public static boolean activityIsDestory(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * 手机上是否装有 QQ 或 TIM
     */
    public static boolean isQQClientAvailable(Context context) {
        if (context == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package. A null list, or no match among the three package names,
        // gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if ("com.tencent.mobileqq".equals(pn) || "com.tencent.tim".equals(pn)
                        || "com.tencent.qqlite".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }
}
