package com.torvano.gameapp.platform;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.AppStart;
import standin.StandInServer;

/**
 * What the app tests share: the server stand-in on loopback (one for the test run; its state
 * carries over from test to test), a session saved as the login screen saves it, and the app
 * started as Android starts it.
 */
public final class AppTestSupport {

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

    /** Starts the app at its launcher and lets the first requests come back. */
    public static MainActivity startApp() throws Exception {
        server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(2500);
        return activity;
    }

    public static void settle(long millis) throws InterruptedException {
        AppStart.settle(millis);
    }

    public static List<String> texts(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }
}
