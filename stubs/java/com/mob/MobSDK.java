/*
 * Stand-in for Mob's MobSDK (com.mob, not served by the registry here): share and sign-in are
 * not rebuilt; init only keeps the application context for getContext.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
