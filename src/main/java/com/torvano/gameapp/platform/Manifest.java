/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.torvano.gameapp.platform;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.torvano.gameapp.platform.permission.JPUSH_MESSAGE";
    }
}
