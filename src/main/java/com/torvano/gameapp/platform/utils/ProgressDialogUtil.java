/*
 * Shows a non-cancelable LoadingViewProgress over an activity and hides it again, returning null
 * instead of a dialog when the activity is finishing or destroyed.
 */
package com.torvano.gameapp.platform.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.torvano.gameapp.platform.widget.LoadingViewProgress;

public class ProgressDialogUtil {
    public static ProgressDialog show(Activity context, String msg) {
        // A null activity fails this instanceof test, so it is rejected with
        // IllegalArgumentException rather than reaching the dialog code.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context \u5fc5\u987b\u662fActivity");
        }
        LoadingViewProgress pd = null;
        if (context != null && (context.isDestroyed() || context.isFinishing())) {
            return null;
        }
        pd = new LoadingViewProgress(context);
        pd.setMessage(msg);
        pd.setCancelable(false);
        pd.show();
        return pd;
    }

    /**
     创建一个Progress
     */
    public static ProgressDialog show(Activity context) {
        return show(context, "");
    }

    public static void dissmiss(ProgressDialog progressDialog) {
        // A null or already hidden dialog is ignored, and exceptions from dismiss are only
        // printed.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
