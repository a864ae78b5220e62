/*
 * Stand-in for Recovery's Recovery (com.zxy.recovery.core, not served by the registry here):
 * crash recovery is not rebuilt, so the settings are taken and init does nothing; a crash
 * goes to the platform's own handler.
 */
package com.zxy.recovery.core;

import android.app.Activity;
import android.content.Context;

public class Recovery {

    private static final Recovery INSTANCE = new Recovery();

    private Recovery() {
    }

    public static Recovery getInstance() {
        return INSTANCE;
    }

    public Recovery debug(boolean debug) {
        return this;
    }

    public Recovery recoverInBackground(boolean recoverInBackground) {
        return this;
    }

    public Recovery recoverStack(boolean recoverStack) {
        return this;
    }

    public Recovery mainPage(Class<? extends Activity> mainPage) {
        return this;
    }

    public void init(Context context) {
    }
}
