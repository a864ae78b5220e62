/*
 * The start command's host part (Android itself is not to be had here; Robolectric stands in for
 * it): starts the backend stand-in on loopback, points the app's server-address setting at it,
 * launches the app as Android does (MyAPPlication, then MainActivity, or the screen named by
 * -Dscreen=control.XxxActivity with -Dextras=key=value,...), lets the first requests come back and
 * prints the visible texts of the screen.
 */
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static StandInServer server;

    /** Starts the stand-in once and points the setting at it (before the app's classes read it). */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer(State.load());
            System.setProperty("app.server.url", server.start());
        }
        return server;
    }

    /** The user allows what MainActivity asks at the start (storage; refused, the app closes). */
    public static void allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs the main looper while the app's background requests come back: for millis, then on while
     * a live screen still shows its loading dialog (a slow reply), 10 s at most.
     */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end || (loading() && System.currentTimeMillis() < end + 10000)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog instanceof ProgressDialog && dialog.isShowing() && context instanceof Activity
                    && !((Activity) context).isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + server().baseUrl());
        String screen = System.getProperty("screen", "MainActivity");
        Class<? extends Activity> type = Class.forName("com.torvano.gameapp.platform." + screen).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        allowPermissions();
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(Long.getLong("wait", 3000));
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }

    /** The texts a user sees under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
