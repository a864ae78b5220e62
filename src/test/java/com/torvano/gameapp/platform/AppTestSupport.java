package com.torvano.gameapp.platform;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import standin.AppStart;
import standin.StandInServer;

/**
 * What the app tests share: the server stand-in on loopback (one for the test run; its state
 * carries over from test to test), a session saved as the login screen saves it, and the app
 * started as Android starts it.
 */
public final class AppTestSupport {

    private static ActivityController<MainActivity> app;

    private AppTestSupport() {
    }

    public static StandInServer server() throws Exception {
        return AppStart.server();
    }

    /** No one logged in, in memory and in the saved preferences. */
    public static void loggedOut() {
        MyAPPlication.logout();
    }

    /** Saves a session for the account, as a password login does, and returns its memkey. */
    public static String savedSession(String username) throws Exception {
        JsonObject account = server().state().account(username);
        String memkey = server().state().openSession(account);
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putInt("count", 1).putString("key", memkey).putString("username", username).commit();
        return memkey;
    }

    /**
     * Starts the app at its launcher, as the user allows the permission it asks for, and lets the
     * first requests come back. The app a test before left open is ended first.
     */
    public static MainActivity startApp() throws Exception {
        server();
        closeApp();
        // ButterKnife turns its click listeners back on with a posted task, which a test that ends
        // right after a click never runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        AppStart.allowPermissions();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        settle(2500);
        return app.get();
    }

    /** Ends the started app, so that its screens leave the event bus that later tests post on. */
    public static void closeApp() {
        if (app != null) {
            try {
                app.pause().stop().destroy();
            } catch (RuntimeException e) {
                EventBus.getDefault().unregister(app.get());
            }
            app = null;
        }
    }

    public static void settle(long millis) throws InterruptedException {
        AppStart.settle(millis);
    }

    public static List<String> texts(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }
}
