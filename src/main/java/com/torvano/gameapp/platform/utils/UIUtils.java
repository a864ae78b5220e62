/*
 * Shows a long toast in the centre of the screen from any thread. Calls from other threads are
 * reposted to the main looper, and each call cancels the previous toast. It keeps its own toast
 * field, so it never cancels toasts shown through ToastUtil.
 */
package com.torvano.gameapp.platform.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 界面提示：完成每日任务等奖励消息，居中显示一条长吐司
 */
public class UIUtils {

    private static Toast toast;

    public static void showToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        // Centre gravity with zero offsets places the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
