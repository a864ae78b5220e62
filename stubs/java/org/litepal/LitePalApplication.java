/*
 * Stand-in for LitePal's LitePalApplication (org.litepal, not served by the registry here):
 * an Application that hands its context to the LitePal stand-in when it is created.
 */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
