package com.torvano.gameapp.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import standin.AppStart;
import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app tests share: the server stand-in on loopback (one for the test run; its state
 * carries over from test to test), a session saved as the login screen saves it, and the app
 * started as Android starts it.
 */
public final class AppTestSupport {

    private static ActivityController<MainActivity> app;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AppTestSupport() {
    }

    public static StandInServer server() throws Exception {
        return AppStart.server();
    }

    /** No one logged in, in memory and in the saved preferences. */
    public static void loggedOut() {
        MyAPPlication.logout();
    }

    /**
     * A new account on the stand-in, a copy of player1 (password pass1234, pay password 123456, money
     * 100.00, cash 20.00, 500 points) under its own name and phone, for a test that changes its state.
     */
    public static JsonObject newAccount(String username) throws Exception {
        JsonObject account = server().state().account("player1").deepCopy();
        account.addProperty("username", username);
        account.addProperty("mobile", "139" + String.format("%08d", Math.abs(username.hashCode()) % 100000000));
        server().state().list("accounts").add(account);
        return account;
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

    /** Forgets the screens the steps so far asked Android to start. */
    public static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The last screen of that type the app asked for, or null (the ones asked for so far are dropped). */
    public static Intent started(Class<? extends Activity> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** Starts the screen of that type the app last asked for, as Android does, and lets its requests come back. */
    public static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = started(type);
        assertNotNull("not started: " + type.getSimpleName(), intent);
        return open(type, intent);
    }

    /** Starts a screen with the intent its starter builds; closeApp ends it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle(2000);
        return controller.get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle(1500);
    }

    private static final int[] KEYS = {R.id.miudo_keybody_0, R.id.miudo_keybody_1, R.id.miudo_keybody_2,
            R.id.miudo_keybody_3, R.id.miudo_keybody_4, R.id.miudo_keybody_5, R.id.miudo_keybody_6,
            R.id.miudo_keybody_7, R.id.miudo_keybody_8, R.id.miudo_keybody_9};

    /** Six digits on the pay-password keypad (widget.alipay.PasswordKeypad's keys). */
    public static void keypad(Activity activity, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
        settle(1800);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Ends the started app and the screens opened since, so that they leave the event bus that later tests post on. */
    public static void closeApp() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                EventBus.getDefault().unregister(opened.get(i).get());
            }
        }
        opened.clear();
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
