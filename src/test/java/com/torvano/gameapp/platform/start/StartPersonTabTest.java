/*
 * Robolectric tests of the 我的 tab in MainActivity. openPersonTab starts the app, discards the
 * intents issued during start, then clicks the tab's bottom button and settles, so each check sees
 * only what the tab itself caused. Texts are read from the NewPersonFragment's own view, and
 * expected values come from the served state, with count tallying a user's rows in a list. notices
 * filters drained intents down to those aimed at ImageNoticeActivity, which the tab opens once per
 * user.
 */
package com.torvano.gameapp.platform.start;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.ImageNoticeActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.fragment.NewPersonFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab (NewPersonFragment) against the server stand-in, and the server's image notice that
 * its reply carries.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPersonTabTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    private MainActivity openPersonTab() throws Exception {
        MainActivity activity = AppTestSupport.startApp();
        // Drains the intents issued during start, so that later started() and notices() calls only
        // see intents caused by the tab.
        started();
        activity.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(1500);
        return activity;
    }

    private static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes what it returns and gives null when the queue is empty,
        // so this empties the queue.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            out.add(i);
        }
        return out;
    }

    private static List<Intent> notices() {
        List<Intent> out = new ArrayList<>();
        for (Intent i : started()) {
            // Only intents aimed at ImageNoticeActivity are kept; all the other drained intents
            // are dropped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ImageNoticeActivity.class.getName())) {
                out.add(i);
            }
        }
        return out;
    }

    /** A text of the 我的 tab's own view (other tabs use the same ids). */
    private static String text(MainActivity activity, int id) {
        return ((TextView) person(activity).findViewById(id)).getText().toString();
    }

    private static View person(MainActivity activity) {
        // The tab is tagged with its class name. If the tab was never added, findFragmentByTag
        // returns null and this line throws a NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag(NewPersonFragment.class.getName()).getView();
    }

    /**
     * Counts the rows of list whose username matches. A null status matches any row; otherwise the
     * row must have a status equal to it. For example, rows {player1, "0"}, {player1, "1"} and
     * {player2, "0"} give 2 for a null status and 1 for "0".
     */
    private static int count(JsonArray list, String username, String status) {
        int n = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (username.equals(o.get("username").getAsString())
                    && (status == null || (o.has("status") && status.equals(o.get("status").getAsString())))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void loggedOutShowsLoginPrompt() throws Exception {
        MainActivity activity = openPersonTab();
        // Logged out, the name slot shows the login prompt and the money slot shows 0.00.
        assertEquals("登录/注册", text(activity, R.id.tv_name));
        assertEquals("0.00", text(activity, R.id.tv_money));
        person(activity).findViewById(R.id.layout_name).performClick();
        // Clicking the name area must start LoginActivity as the first intent after the tab
        // opened.
        assertEquals(LoginActivity.class.getName(), started().get(0).getComponent().getClassName());
    }

    @Test
    public void loggedInShowsAccountAndCounters() throws Exception {
        AppTestSupport.savedSession("player1");
        MainActivity activity = openPersonTab();
        State state = AppTestSupport.server().state();
        JsonObject account = state.account("player1");
        assertEquals(account.get("nickname").getAsString(), text(activity, R.id.tv_name));
        assertEquals(account.get("money").getAsString(), text(activity, R.id.tv_money));
        // Gifts are counted at any status, while vouchers and red packets count only rows with
        // status "0".
        assertEquals(String.valueOf(count(state.list("giftlogs"), "player1", null)), text(activity, R.id.tv_gift_num));
        assertEquals(String.valueOf(count(state.list("uservouchers"), "player1", "0")), text(activity, R.id.tv_voucher_nums));
        assertEquals(String.valueOf(count(state.list("redpacketlogs"), "player1", "0")), text(activity, R.id.tv_red_packet));
        // The favourite count is shown as 全部( n ), with a space on each side of n and a trailing
        // space.
        assertEquals("全部( " + count(state.list("gamefavo"), "player1", null) + " ) ", text(activity, R.id.tv_collection_nums));
    }

    @Test
    public void imageNoticeOpensOncePerUser() throws Exception {
        State state = AppTestSupport.server().state();
        JsonObject notice = state.object("imagenotice");
        // Setting an empty "seen" array under the state lock makes the notice count as unseen for
        // player1 in this test, whatever earlier tests did.
        synchronized (state) {
            notice.add("seen", new JsonArray());
        }
        AppTestSupport.savedSession("player1");
        MainActivity activity = openPersonTab();
        List<Intent> notices = notices();
        // Opening the tab starts exactly one notice, and its imageUrl extra is the notice's
        // imgurl.
        assertEquals(1, notices.size());
        assertEquals(notice.get("imgurl").getAsString(), notices.get(0).getStringExtra("imageUrl"));

        // Opening the tab a second time must start no notice, because player1 has now been shown
        // it once.
        activity.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(1500);
        assertTrue(notices().isEmpty());
    }
}
