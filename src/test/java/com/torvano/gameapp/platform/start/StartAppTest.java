/*
 * Robolectric tests that start MainActivity through AppTestSupport and check what the start does
 * against the served state: whether the update screen opens, how a saved session is restored or
 * dropped, where MyAPPlication.qq and MyAPPlication.friendid come from, the daily pop-up, the
 * contact pop-up and the back key. setUp clears the static friendid and qq fields before each
 * test, and tearDown closes the app. Tests that edit the shared state do it under the state's lock
 * and put the old value back in a finally block, so later tests see it unchanged. started and
 * startedOf drain the queue of started activities, so each call sees only intents issued since the
 * previous drain.
 */
package com.torvano.gameapp.platform.start;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.UpdataActivity;
import com.torvano.gameapp.platform.fragment.NewPersonFragment;
import com.torvano.gameapp.platform.model.VersionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start against the server stand-in: version check, saved session, service QQ, invite id
 * from the clipboard, the day's activity pop-up, the contact pop-up and double back to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
        // Static fields live as long as the process, not the activity, so they are cleared here.
        // Without this, inviteIdIsReadFromClipboard or serviceQqComesFromServer could pass on a
        // value left by an earlier test.
        MyAPPlication.friendid = null;
        MyAPPlication.qq = null;
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    private MainActivity start() throws Exception {
        return AppTestSupport.startApp();
    }

    private static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes each intent as it returns it and gives null once the
        // queue is empty, so this loop drains the queue. A second call right after returns an
        // empty list.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            out.add(i);
        }
        return out;
    }

    /**
     * Returns the first drained intent whose component class matches type, or null if none does.
     * Intents without a component are skipped. Because started() drains everything, the other
     * intents drained in the same call are gone for later calls.
     */
    private static Intent startedOf(Class<?> type) {
        for (Intent i : started()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void versionCheckOpensUpdateOnlyForNewerVersion() throws Exception {
        start();
        assertNull(startedOf(UpdataActivity.class));

        // The version object is part of the shared state. It is edited under the state's lock so
        // that the restart below is offered version 2 and must open the update screen.
        State state = AppTestSupport.server().state();
        JsonObject version = state.object("version");
        String code = version.get("version_code").getAsString();
        synchronized (state) {
            version.addProperty("version_code", "2");
        }
        try {
            // tearDown closes the first app, so start() runs the whole start sequence again
            // against the edited version.
            tearDown();
            start();
            Intent update = startedOf(UpdataActivity.class);
            assertNotNull(update);
            // The update screen receives the VersionModel as a serializable extra under "version",
            // and its code must be the edited value.
            assertEquals("2", ((VersionModel) update.getSerializableExtra("version")).getVersion_code());
        } finally {
            // Restoring the old code in finally keeps version 2 from leaking into other tests that
            // share this state, even when an assertion above fails.
            synchronized (state) {
                version.addProperty("version_code", code);
            }
        }
    }

    @Test
    public void savedSessionIsRestoredWhenOptionalUpdateIsClosed() throws Exception {
        AppTestSupport.savedSession("player1");
        State state = AppTestSupport.server().state();
        JsonObject version = state.object("version");
        String code = version.get("version_code").getAsString();
        synchronized (state) {
            version.addProperty("version_code", "2");
        }
        try {
            MainActivity main = start();
            // While the optional update screen is pending, the saved session has not been restored
            // yet.
            assertFalse(MyAPPlication.isLogin());
            UpdataActivity update = AppTestSupport.open(UpdataActivity.class);
            // After the update screen is closed, the saved session is expected to be restored, as
            // the assertions below check.
            AppTestSupport.click(update, R.id.torvano_version_close);
            assertTrue(update.isFinishing());
            main.findViewById(R.id.bottom_navigation_vip).performClick();
            AppTestSupport.settle(1500);
            assertEquals("player1", MyAPPlication.username);
            // The 我的 tab's fragment is found by its class-name tag, and its tv_name must show
            // player1's nickname from the account state.
            View person = main.getSupportFragmentManager().findFragmentByTag(NewPersonFragment.class.getName()).getView();
            assertEquals(state.account("player1").get("nickname").getAsString(),
                    ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
        } finally {
            synchronized (state) {
                version.addProperty("version_code", code);
            }
        }
    }

    @Test
    public void savedSessionIsRestored() throws Exception {
        // savedSession returns the stored key, and the start must copy it into MyAPPlication.key
        // unchanged.
        String memkey = AppTestSupport.savedSession("player1");
        JsonObject account = AppTestSupport.server().state().account("player1");
        start();
        assertEquals(memkey, MyAPPlication.key);
        assertEquals("player1", MyAPPlication.username);
        assertEquals(account.get("usertype").getAsString(), MyAPPlication.usertype);
        assertEquals(account.get("real_status").getAsString(), MyAPPlication.real_status);
    }

    @Test
    public void staleSessionIsDropped() throws Exception {
        AppTestSupport.savedSession("player1");
        // Replacing the stored key with "expired" after saving the session leaves a key that does
        // not match the account. commit() writes synchronously, so start() reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("key", "expired").commit();
        start();
        assertFalse(MyAPPlication.isLogin());
        // Dropping the session also stores 0 under "count". The default of -1 tells a missing key
        // apart from a stored 0.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getInt("count", -1));
    }

    @Test
    public void serviceQqComesFromServer() throws Exception {
        start();
        assertEquals(AppTestSupport.server().state().object("service").get("qq").getAsString(), MyAPPlication.qq);
    }

    @Test
    public void inviteIdIsReadFromClipboard() throws Exception {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is the marker "midoogame:" followed by the id, and the part after the
        // marker (8866 here) becomes friendid.
        cm.setPrimaryClip(ClipData.newPlainText("invite", "midoogame:8866"));
        start();
        assertEquals("8866", MyAPPlication.friendid);

        // The marker with nothing after it carries no invite id, and the app still starts.
        MyAPPlication.friendid = null;
        cm.setPrimaryClip(ClipData.newPlainText("invite", "midoogame:"));
        // The app is closed so the next start reads the new clipboard text from scratch.
        tearDown();
        assertFalse(start().isFinishing());
        assertNull(MyAPPlication.friendid);
    }

    @Test
    public void dailyActivityPopUpOpensItsGameOncePerDay() throws Exception {
        JsonObject alert = AppTestSupport.server().state().object("indexalert");
        start();
        // getLatestPopupWindow returns the last pop-up shown in the app, so the daily pop-up must
        // be the latest one at this point.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(R.id.iv_image));
        // Clicking the pop-up's content view must start GameInfoActivity, with the alert's adurl
        // passed as the game_id extra.
        pop.getContentView().performClick();
        Intent game = startedOf(GameInfoActivity.class);
        assertNotNull(game);
        assertEquals(alert.get("adurl").getAsString(), game.getStringExtra("game_id"));

        tearDown();
        start();
        // After a restart on the same day, no newer pop-up is shown: the latest pop-up is still
        // the same object as before.
        assertSame(pop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void contactPopUpCallsServiceQq() throws Exception {
        AppTestSupport.savedSession("player1");
        // Registering a package under this name with the shadow package manager makes the app see
        // it as installed. The service button is then expected to open a chat intent.
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        MainActivity activity = start();
        activity.findViewById(R.id.iv_concat_we).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View service = pop.getContentView().findViewById(R.id.btn_service);
        // Drains the intents started so far, so that get(0) below is the one the service click
        // starts.
        started();
        service.performClick();
        Intent chat = started().get(0);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The data URI is the fixed chat prefix followed by the served qq value.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin="
                + AppTestSupport.server().state().object("service").get("qq").getAsString(), chat.getDataString());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity activity = start();
        // onKeyDown is called directly, not through key dispatch. The first back press only shows
        // the toast and leaves the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press right after the first finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
