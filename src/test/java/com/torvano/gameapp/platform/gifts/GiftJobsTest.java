/*
 * Drives the app's gift screens under Robolectric and checks both what each screen shows and what
 * the server's state holds after each action. Every test clears the session in setUp. It then
 * either saves a session or stays logged out, starts from the main activity and walks the UI by
 * clicking views. Each launched activity is opened through open, and the test waits with
 * AppTestSupport.settle so that requests come back before it asserts. Launched intents come from
 * the application shadow's queue, so drainStarted empties it before any click whose launch is
 * checked. Every controller built goes into opened, and tearDown ends each one before closing the
 * app.
 */
package com.torvano.gameapp.platform.gifts;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GiftDetailsActivity;
import com.torvano.gameapp.platform.control.GiftIndexActivity;
import com.torvano.gameapp.platform.control.GiftPopActivity;
import com.torvano.gameapp.platform.control.GiftPopDelectActivity;
import com.torvano.gameapp.platform.control.GiftPopTaoActivity;
import com.torvano.gameapp.platform.control.GiftPopTaoMoreActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MoreGiftActivity;
import com.torvano.gameapp.platform.control.MyGiftActivity;
import com.torvano.gameapp.platform.control.NewMyGiftActivity;
import com.torvano.gameapp.platform.model.Giftcode;
import com.torvano.gameapp.platform.model.Giftdata;
import com.torvano.gameapp.platform.model.MyGift;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AppStart;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gift jobs against the server stand-in: gift centre, a section's list, gift detail, claim and
 * copy, 淘号 and my gifts, each reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    /**
     * Controllers built by open, in the order they were built; tearDown walks this list to end
     * each activity's lifecycle.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is obtained before any screen starts, and the session is cleared, so each
        // test chooses its own login through savedSession or stays logged out.
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Each controller is ended on its own and a RuntimeException from one is swallowed, so one
        // failing activity does not keep the others from being destroyed or skip closeApp.
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        AppTestSupport.closeApp();
    }

    private static State state() throws Exception {
        // Gives the server's current records; tests read them after an action to check its
        // effects, such as codes taken from a pool or logs added or removed.
        return AppTestSupport.server().state();
    }

    private static Intent nextStarted() {
        // Takes the oldest launched intent off the application shadow's queue, or null when it is
        // empty; each call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void drainStarted() {
        // The empty body is deliberate: the loop keeps popping until null, so launches from
        // earlier clicks or from startup cannot be mistaken for the one the next click makes.
        while (nextStarted() != null) {
        }
    }

    /** Opens the screen the intent names, as the system would, and lets its requests come back. */
    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // A null intent means the click launched nothing, and a different class name means it
        // opened another screen; both fail here before any activity is built.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup brings the activity through creation to a resumed, visible state, and its
        // controller is kept so tearDown can end it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // Waits 2500 ms so that the requests the activity makes on creation come back before the
        // caller reads its views.
        AppTestSupport.settle(2500);
        return c.get();
    }

    /** From the start: the 福利 tab, then its 全部礼包 link to the gift centre. */
    private GiftIndexActivity openGiftCentre(String username) throws Exception {
        // A null username skips the saved session, so the app starts logged out.
        if (username != null) {
            AppTestSupport.savedSession(username);
        }
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_message).performClick();
        AppTestSupport.settle(2500);
        // Clears launches caused by switching tabs, so the next nextStarted returns only the
        // intent from the gift-centre link.
        drainStarted();
        main.findViewById(R.id.tv_all_gift).performClick();
        return open(GiftIndexActivity.class, nextStarted());
    }

    /** The gift row (item_index_gift_list) whose title is given. */
    private static View giftRow(View root, String title) {
        // Rows are found through their claim button: the button's direct parent is taken as the
        // row, and the first row whose texts include the title wins.
        List<View> found = new ArrayList<>();
        collect(root, R.id.torvano_itme_gift_get, found);
        for (View get : found) {
            View row = (View) get.getParent();
            if (AppStart.texts(row).contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no gift row " + title);
    }

    /**
     * Depth-first walk over the view tree that includes the root itself and appends every view
     * with the id, in tree order.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first gift log matching both username and infoid, or null when there is none;
     * the tests use null to prove a record was deleted.
     */
    private static JsonObject log(String username, String infoid) throws Exception {
        for (JsonElement e : state().list("giftlogs")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("username").getAsString().equals(username) && l.get("infoid").getAsString().equals(infoid)) {
                return l;
            }
        }
        return null;
    }

    private GiftDetailsActivity openDetail(String username, String title, String infoid) throws Exception {
        GiftIndexActivity centre = openGiftCentre(username);
        drainStarted();
        // Tapping the gift's icon in its row launches the detail screen, and the gift's infoid
        // travels as the "data" extra.
        giftRow(centre.getWindow().getDecorView(), title).findViewById(R.id.torvano_index_gift_list_icon).performClick();
        Intent intent = nextStarted();
        assertEquals(infoid, intent.getStringExtra("data"));
        return open(GiftDetailsActivity.class, intent);
    }

    @Test
    public void giftCentreShowsSectionsGamesAndTheUsersCode() throws Exception {
        GiftIndexActivity centre = openGiftCentre("player1");
        List<String> texts = AppTestSupport.texts(centre);

        assertTrue(texts.toString(), texts.contains("热门礼包"));
        assertTrue(texts.contains("最新礼包"));
        assertTrue(texts.contains("淘号礼包"));
        // Games with open gifts, the most first; the expired gift's game is left out.
        List<String> games = AppStart.texts(centre.findViewById(R.id.torvano_index_gift_hotgame));
        assertEquals("剑影江湖", games.get(0));
        assertTrue(games.contains("共3款礼包"));
        assertFalse(games.contains("传奇霸主"));
        // The user's claimed gift shows its code and the copy button.
        List<String> row = AppStart.texts(giftRow(centre.getWindow().getDecorView(), "剑影江湖新手礼包"));
        assertTrue(row.toString(), row.contains("激活码:GIFT-A1B2C3"));
        assertTrue(row.contains("复制"));
    }

    @Test
    public void giftCentreAfterALoginShowsEachGameOnce() throws Exception {
        // The account exists on the server, but no session is saved, so the centre opens logged
        // out and a claim must go through the login.
        AppTestSupport.newAccount("giftlogin01");
        GiftIndexActivity centre = openGiftCentre(null);
        // Captures the game list before the login, so the list loaded again afterwards can be
        // compared whole for repeated or missing games.
        List<String> games = AppStart.texts(centre.findViewById(R.id.torvano_index_gift_hotgame));
        drainStarted();
        // 领取 while logged out asks for the login, whose result reloads the centre.
        giftRow(centre.getWindow().getDecorView(), "三国志·霸业开服礼包").findViewById(R.id.torvano_itme_gift_get).performClick();
        AppTestSupport.settle(300);
        Intent request = nextStarted();
        Activity login = open(LoginActivity.class, request);
        login.findViewById(R.id.layout_password_tab).performClick();
        AppTestSupport.type(login, R.id.et_phone, "giftlogin01");
        AppTestSupport.type(login, R.id.et_password, "pass1234");
        AppTestSupport.click(login, R.id.btn_login);
        // Robolectric does not pass results back by itself, so the login's result code is handed
        // to the centre with the same request intent that started it.
        shadowOf(centre).receiveResult(request, shadowOf(login).getResultCode(), null);
        AppTestSupport.settle(2500);

        assertEquals(games, AppStart.texts(centre.findViewById(R.id.torvano_index_gift_hotgame)));
    }

    @Test
    public void sectionMoreListsAllItsGifts() throws Exception {
        GiftIndexActivity centre = openGiftCentre("player3");
        drainStarted();
        // The 最新礼包 heading's "more" link.
        List<View> mores = new ArrayList<>();
        collect(centre.getWindow().getDecorView(), R.id.torvano_index_type_more, mores);
        View newest = null;
        // Keeps the last "more" link whose parent also shows the newest-gifts heading, which tells
        // it apart from the other sections' links.
        for (View more : mores) {
            if (AppStart.texts((View) more.getParent()).contains("最新礼包")) {
                newest = more;
            }
        }
        newest.performClick();
        MoreGiftActivity list = open(MoreGiftActivity.class, nextStarted());

        // Every open gift with codes left, not only the three the centre shows.
        long now = System.currentTimeMillis() / 1000;
        // Counts open gifts from server state by the same rule the list should follow: start at or
        // before now in seconds, end strictly after now, and at least one code left; a gift whose
        // endtime equals now is not counted.
        int open = 0;
        for (JsonElement e : state().list("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("starttime").getAsLong() <= now && g.get("endtime").getAsLong() > now && g.getAsJsonArray("codes").size() > 0) {
                open++;
            }
        }
        ListAdapter rows = ((ListView) list.findViewById(R.id.torvano_am_xlist)).getAdapter();
        // A ListView with headers or footers wraps its adapter, so it is unwrapped to count only
        // the data rows.
        if (rows instanceof HeaderViewListAdapter) {
            rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        assertEquals(open, rows.getCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((Giftdata) rows.getItem(i)).getTitle());
        }
        assertTrue(titles.toString(), titles.contains("剑影江湖新手礼包"));
        assertFalse(titles.contains("传奇霸主限时礼包"));
        assertFalse(titles.contains("仙途问道首发礼包"));
    }

    @Test
    public void giftDetailShowsTheGiftAndItsValidity() throws Exception {
        GiftDetailsActivity detail = openDetail("player3", "三国志·霸业开服礼包", "2");

        assertEquals("三国志·霸业开服礼包", text(detail, R.id.torvano_agd_name));
        assertEquals("元宝×200，招募令×5", text(detail, R.id.torvano_agd_content));
        // The end of the range allows either of two day values, so the check holds whichever one
        // the local time zone renders.
        assertTrue(text(detail, R.id.torvano_agd_time).matches("2024-05-\\d\\d \\d\\d:\\d\\d 至 (2029-12-31|2030-01-01) \\d\\d:\\d\\d"));
        assertEquals("领取", text(detail, R.id.torvano_agd_button));
        // 1 of 4 codes given out: 75% left.
        assertEquals("75%", text(detail, R.id.torvano_gift_num));
    }

    @Test
    public void claimTakesACodeFromThePoolOnceThenCopiesIt() throws Exception {
        GiftDetailsActivity detail = openDetail("player1", "神魔之域见面礼", "8");
        drainStarted();

        // The first tap on the 领取 button claims a code for player1 from gift 8.
        detail.findViewById(R.id.torvano_agd_button).performClick();
        AppTestSupport.settle(2500);

        assertEquals("激活码:SM-HI-0001", text(detail, R.id.agd_taohao_tex));
        assertEquals("复制", text(detail, R.id.torvano_agd_button));
        // The pop-up is checked only through its intent and never opened; its "data" extra carries
        // the claimed code.
        Intent pop = nextStarted();
        assertEquals(GiftPopActivity.class.getName(), pop.getComponent().getClassName());
        assertEquals("SM-HI-0001", pop.getStringExtra("data"));
        JsonObject gift = state().find("gifts", "infoid", "8");
        // The pool is empty after the claim, so the code shown must have been the one taken from
        // it.
        assertEquals(0, gift.getAsJsonArray("codes").size());
        assertEquals("SM-HI-0001", log("player1", "8").get("code").getAsString());

        // The second tap copies the code and asks the server for nothing.
        int logs = state().list("giftlogs").size();
        // The button now reads 复制, so this second tap should only copy the code.
        detail.findViewById(R.id.torvano_agd_button).performClick();
        AppTestSupport.settle(1000);
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SM-HI-0001", cm.getText().toString());
        // An unchanged log count shows the copy made no new claim on the server.
        assertEquals(logs, state().list("giftlogs").size());
    }

    @Test
    public void taoShowsAGivenOutCodeAgainLeastShownFirst() throws Exception {
        GiftDetailsActivity detail = openDetail("player1", "仙途问道首发礼包", "7");
        drainStarted();
        assertEquals("淘号", text(detail, R.id.torvano_agd_button));
        assertTrue(text(detail, R.id.agd_taohao_tex).startsWith("礼包已经被淘"));

        // The code not shown yet comes first, with the single-code pop-up.
        detail.findViewById(R.id.torvano_agd_button).performClick();
        AppTestSupport.settle(2500);
        // A code that has not been shown before gets GiftPopTaoActivity, which takes the code as a
        // plain string extra.
        Intent first = nextStarted();
        assertEquals(GiftPopTaoActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("XT-FIRST-0002", first.getStringExtra("data"));

        // Then a code shown before: the pop-up says how often.
        detail.findViewById(R.id.torvano_agd_button).performClick();
        AppTestSupport.settle(2500);
        // A code shown before opens GiftPopTaoMoreActivity instead; it is opened so that its count
        // text can be read.
        GiftPopTaoMoreActivity more = open(GiftPopTaoMoreActivity.class, nextStarted());
        // This pop-up receives a serialized Giftcode, not a string, so the code is read through
        // getCode.
        Giftcode code = (Giftcode) more.getIntent().getSerializableExtra("data");
        assertTrue(code.getCode().startsWith("XT-FIRST-000"));
        assertEquals("该激活码已被淘过2次，可能已被使用，请尽快使用", text(more, R.id.torvano_pop_tao_more_num));
    }

    @Test
    public void taoBeforeItsTimeIsRefusedOnTheSpot() throws Exception {
        GiftDetailsActivity detail = openDetail("player1", "消消乐园周年礼包", "9");
        drainStarted();
        // Records the gift's test_num before the tap, so the test can show the refused tap left it
        // unchanged.
        String taken = state().find("gifts", "infoid", "9").get("test_num").getAsString();

        assertTrue(text(detail, R.id.agd_taohao_tex).endsWith("进入淘号"));
        detail.findViewById(R.id.torvano_agd_button).performClick();
        AppTestSupport.settle(1500);

        assertEquals("淘号尚未开始", ShadowToast.getTextOfLatestToast());
        // A refusal shown only as a toast opens no pop-up, so the queue stays empty.
        assertNull(nextStarted());
        assertEquals(taken, state().find("gifts", "infoid", "9").get("test_num").getAsString());
    }

    @Test
    public void myGiftsListCurrentAndPastDeleteAndClear() throws Exception {
        AppTestSupport.savedSession("player2");
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(2500);
        drainStarted();
        main.findViewById(R.id.layout_gift_packet).performClick();
        NewMyGiftActivity mine = open(NewMyGiftActivity.class, nextStarted());

        // Current gifts, the latest claim first.
        RecyclerView current = (RecyclerView) mine.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        // Child 0 is the first row laid out, which should be the most recent claim.
        List<String> first = AppStart.texts(current.getChildAt(0));
        assertTrue(first.toString(), first.contains("神魔之域见面礼"));
        assertTrue(first.contains("激活码：SM-HI-0000"));
        assertFalse(AppStart.texts(current).contains("传奇霸主限时礼包"));

        // Deleting a row removes the record.
        current.getChildAt(0).findViewById(R.id.tv_del).performClick();
        AppTestSupport.settle(2500);
        // The delete on the current list removes the server's log for player2 and gift 8, so the
        // lookup finds nothing.
        assertNull(log("player2", "8"));

        // Past gifts, then clearing them.
        mine.findViewById(R.id.tv_past_gift).performClick();
        AppTestSupport.settle(2500);
        // The second fragment exists only after switching to the past-gifts tab, which is why it
        // is fetched here and not earlier.
        View past = mine.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(AppStart.texts(past).contains("传奇霸主限时礼包"));
        past.findViewById(R.id.tv_clear_past_gift).performClick();
        AppTestSupport.settle(2500);
        assertNull(log("player2", "6"));
        // Clearing past gifts removes the log for gift 6 but keeps gift 7's, so only records shown
        // as past are cleared.
        assertNotNull(log("player2", "7"));

        // The gift centre's older 我的礼包 screen deletes a row too, and the row goes from its list.
        MyGiftActivity old = open(MyGiftActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyGiftActivity.class));
        ListView oldList = old.findViewById(R.id.torvano_ac_getend);
        // The older screen's list is expected to carry headers, so its adapter is unwrapped
        // straight away to reach the gift rows.
        ListAdapter oldRows = ((HeaderViewListAdapter) oldList.getAdapter()).getWrappedAdapter();
        int before = oldRows.getCount();
        // The first row's id and the row count are saved first, so the delete can be checked both
        // on the server and in the list.
        String id = ((MyGift) oldRows.getItem(0)).getId();
        drainStarted();
        // getView builds a fresh view for position 0, and its delete button launches the
        // confirmation pop-up instead of deleting at once.
        oldRows.getView(0, null, oldList).findViewById(R.id.torvano_view_mygift_delect).performClick();
        Intent ask = nextStarted();
        Activity confirm = open(GiftPopDelectActivity.class, ask);
        confirm.findViewById(R.id.torvano_gift_pop_submit).performClick();
        // Both the result code and the result intent from the confirmation are handed back by
        // hand, so the old screen can act on them.
        shadowOf(old).receiveResult(ask, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        AppTestSupport.settle(2500);
        assertEquals(before - 1, oldRows.getCount());
        // No remaining log may carry the deleted row's id.
        for (JsonElement e : state().list("giftlogs")) {
            assertFalse(id.equals(e.getAsJsonObject().get("id").getAsString()));
        }
    }
}
