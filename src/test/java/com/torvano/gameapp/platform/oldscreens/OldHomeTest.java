/*
 * Robolectric tests for the old home (IndexActivity) and the screens it leads to: wallet, category
 * browser, password change and the old game page. They also cover the H5 game page, the old notice
 * list and the common vouchers screen. loggedIn and openHome are package-visible helpers that
 * OldGamePageTest also uses. tapItem is one of them too, because HorizontalListView rows take taps
 * through a gesture detector rather than clicks. Tests seed or edit the server's JSON lists
 * through state(), drive the views, then check view texts, started intents and the server state.
 * Seeds are added to lists shared by later tests: notices, vouchers and games. Only the extra
 * games are removed again, in a finally block.
 */
package com.torvano.gameapp.platform.oldscreens;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.os.Looper;
import android.os.SystemClock;
import android.Manifest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.ChangePWDActivity;
import com.torvano.gameapp.platform.control.CurrencyDiscountGetActivity;
import com.torvano.gameapp.platform.control.GameClassificationActivity;
import com.torvano.gameapp.platform.control.GameDetailsActivity;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.H5GameActivity;
import com.torvano.gameapp.platform.control.IndexActivity;
import com.torvano.gameapp.platform.control.NoticeDetailsActivity;
import com.torvano.gameapp.platform.control.NoticeListActivity;
import com.torvano.gameapp.platform.control.WalletActivity;
import com.torvano.gameapp.platform.model.NoticeListBean;
import com.torvano.gameapp.platform.utils.HorizontalListView;
import com.torvano.gameapp.platform.utils.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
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
 * The old home (IndexActivity) and what it opens (wallet, category browser, change password, a game's
 * old page), the H5 game page, the old notice list and the old common vouchers, each started with the
 * intent its starter builds, or the plain intent of its manifest entry where nothing starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    private static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    /** A new account logged in: the app started with its saved session. */
    static void loggedIn(String username) throws Exception {
        AppTestSupport.newAccount(username);
        AppTestSupport.savedSession(username);
        AppTestSupport.startApp();
        AppTestSupport.drainStarted();
    }

    /** The app started with the user's saved session, then the old home as its manifest entry starts it. */
    static IndexActivity openHome(String username) throws Exception {
        loggedIn(username);
        return AppTestSupport.open(IndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
    }

    /** A tap on a row item of a HorizontalListView, as its gesture detector takes it. */
    static void tapItem(HorizontalListView row, int position) {
        // getChildAt counts only the children the row currently holds. A position beyond them
        // fails here with its number.
        View child = row.getChildAt(position);
        assertNotNull("no item " + position, child);
        int[] at = new int[2];
        child.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        // Aims at the child's centre in screen coordinates. For example, a child at (0, 100), 200
        // wide and 80 high, is tapped at (100, 140).
        float x = at[0] + child.getWidth() / 2f;
        float y = at[1] + child.getHeight() / 2f;
        // The up event comes 50 ms after the down event at the same spot, which the gesture
        // detector takes as a tap and not a scroll or long press.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap is confirmed once the double-tap time has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void oldHomeShowsTheGamesAndOpensWhatItLinks() throws Exception {
        IndexActivity home = openHome("oldhome1");
        // All the home's texts are captured once, before anything on the page is clicked.
        List<String> texts = AppTestSupport.texts(home);
        // newest game first in the new row, the hot games in their order in the hot row
        HorizontalListView newRow = home.findViewById(R.id.horizontallistview);
        HorizontalListView hotRow = home.findViewById(R.id.horizontallistview_hot);
        // Only each row's first child is checked, by its first text: the newest game in the new
        // row and the top hot game in the hot row.
        assertEquals("龙城争霸", AppStart.texts(newRow.getChildAt(0)).get(0));
        assertEquals("剑影江湖", AppStart.texts(hotRow.getChildAt(0)).get(0));
        assertTrue(texts.toString(), texts.contains("幻灵物语"));

        // the first slide of the carousel: its game's page
        AppTestSupport.drainStarted();
        // firstImage returns the first ImageView inside the carousel, taken as its first slide.
        // The drain before it leaves only that click's intent.
        firstImage(home.findViewById(R.id.roll_view_pager)).performClick();
        Intent slide = AppTestSupport.started(GameInfoActivity.class);
        assertNotNull(slide);
        // The slide must open GameInfoActivity with the first banner's adurl as the game_id extra.
        assertEquals(State.str(state().list("findbanners").get(0).getAsJsonObject(), "adurl"), slide.getStringExtra("game_id"));

        // The same tap openOldGamePage uses: the third hot game, id 3.
        tapItem(hotRow, 2);
        Intent game = AppTestSupport.started(GameDetailsActivity.class);
        assertNotNull(game);
        assertEquals("3", game.getStringExtra("game_id"));

        AppTestSupport.click(home, R.id.index_classification);
        assertNotNull(AppTestSupport.started(GameClassificationActivity.class));

        AppTestSupport.click(home, R.id.index_change_pwd);
        assertNotNull(AppTestSupport.started(ChangePWDActivity.class));

        // the wallet: the user's balances from the stand-in
        state().account("oldhome1").addProperty("money", "88.50");
        AppTestSupport.click(home, R.id.index_wallet);
        WalletActivity wallet = AppTestSupport.open(WalletActivity.class);
        assertEquals("88.50", AppTestSupport.text(wallet, R.id.wallet_money));
        assertEquals("20.00", AppTestSupport.text(wallet, R.id.wallet_cash));

        // log-out: the session ends here and on the server, and the old home closes
        String memkey = MyAPPlication.getKey();
        AppTestSupport.click(home, R.id.login_out);
        assertEquals("", MyAPPlication.getKey());
        assertNull(state().sessionUser("oldhome1", memkey));
        assertTrue(home.isFinishing());
    }

    /**
     * Depth-first, parent before children. Returns v itself if it is an ImageView, otherwise the
     * first ImageView below it, or null.
     */
    private static View firstImage(View v) {
        if (v instanceof android.widget.ImageView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstImage(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void h5GamePageLoadsTheServedPage() throws Exception {
        // Opened with a plain intent, since the check is only about the page the WebView loads.
        // The loaded URL is then fetched over real HTTP, which must answer 200 with a body
        // containing "h5game".
        H5GameActivity h5 = AppTestSupport.open(H5GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5GameActivity.class));
        WebView web = h5.findViewById(R.id.torvano_h5_game_web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(OkHttpUtils.URL + "phtml/h5game", url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("h5game"));
        }
    }

    @Test
    public void categoryBrowserFiltersAndPages() throws Exception {
        IndexActivity home = openHome("oldhome2");
        // the storage permission the category browser asks for, allowed as the user allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppTestSupport.click(home, R.id.index_classification);
        GameClassificationActivity cls = AppTestSupport.open(GameClassificationActivity.class);
        ListView list = cls.findViewById(R.id.classification_xlistview);
        // ten newest games of twelve, then the last two on the next page
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        List<String> texts = AppTestSupport.texts(cls);
        assertTrue(texts.toString(), texts.contains("仙侠修真"));
        // Tapping the XListView footer is how the list asks for its next page. The settle lets the
        // request finish before counting.
        footer(list).performClick();
        AppTestSupport.settle(1500);
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the end of the list: loading more stops
        footer(list).performClick();
        AppTestSupport.settle(1500);

        // a category of eleven games (seven copies, for this test only): only its games, ten and then the last one
        JsonArray games = state().list("games");
        // Records the list size before the copies are appended, so the finally block removes
        // exactly the appended entries from that index on. For example, 12 seeded games become 19,
        // and index 12 is removed seven times.
        int seeded = games.size();
        for (int id = 101; id <= 107; id++) {
            // Each copy is a deep copy of the first game with only its gameid changed. The copies
            // share its type, and the ids 101 to 107 do not clash with the seeded games.
            JsonObject copy = games.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("gameid", String.valueOf(id));
            games.add(copy);
        }
        try {
            clickText(cls.findViewById(R.id.classification_list), "角色扮演");
            ListView shown = cls.findViewById(R.id.classification_xlistview);
            assertEquals(10, shown.getAdapter().getCount() - shown.getHeaderViewsCount() - shown.getFooterViewsCount());
            footer(shown).performClick();
            AppTestSupport.settle(1500);
            int rows = shown.getAdapter().getCount() - shown.getHeaderViewsCount() - shown.getFooterViewsCount();
            assertEquals(11, rows);
            for (int i = 0; i < rows; i++) {
                // getItem takes positions that include the header views, so each data index is
                // offset by the header count.
                Object g = shown.getAdapter().getItem(i + shown.getHeaderViewsCount());
                assertEquals("角色扮演", ((com.torvano.gameapp.platform.model.GameList) g).getTypename());
            }
        } finally {
            while (games.size() > seeded) {
                games.remove(seeded);
            }
        }
    }

    /** The list's "load more" footer (XListView's own), which a user taps at the end of the list. */
    private static View footer(ListView list) throws Exception {
        Field f = list.getClass().getDeclaredField("mFooterView");
        f.setAccessible(true);
        return (View) f.get(list);
    }

    /**
     * Fails the test if the text is not found. Otherwise it clicks the view and waits 1.5 s for
     * the filtered list to load.
     */
    private static void clickText(View root, String text) throws InterruptedException {
        View v = findText(root, text);
        assertNotNull("no " + text, v);
        v.performClick();
        AppTestSupport.settle(1500);
    }

    /**
     * contentEquals compares the TextView's CharSequence to the exact text. The search is
     * depth-first and returns the first match, or null.
     */
    private static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void noticeListPagesAndOpensANotice() throws Exception {
        // The count before seeding gives the expected total after paging. Each added notice is not
        // on top, and the newest is 旧公告7 with the largest create_time, 1900000007.
        int before = state().list("notices").size();
        for (int i = 0; i < 8; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", "old" + i);
            n.addProperty("typename", "公告");
            n.addProperty("title", "旧公告" + i);
            n.addProperty("content", "内容" + i);
            n.addProperty("top", "0");
            n.addProperty("create_time", String.valueOf(1900000000 + i));
            state().list("notices").add(n);
        }
        NoticeListActivity notices = AppTestSupport.open(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class));
        android.support.v7.widget.RecyclerView rv = notices.findViewById(R.id.rv_open_service);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The first page holds ten notices. A notice on top, id 1, leads, and 旧公告7 must also be
        // among them.
        assertEquals(10, adapter.getData().size());
        // those on top first, then the newest
        assertEquals("1", ((NoticeListBean.DataBean.NoticelistBean) adapter.getData().get(0)).getId());
        assertTrue(AppStart.texts(rv).toString(), AppStart.texts(rv).contains("旧公告7"));
        // Calls the activity's load-more handler directly. The settle lets the next page arrive
        // before the total is compared with every notice now stored.
        notices.onLoadMoreRequested();
        AppTestSupport.settle(1500);
        assertEquals(before + 8, adapter.getData().size());

        AppTestSupport.drainStarted();
        // Row 1 sits right after the top notice, so it is the newest notice, 旧公告7. Its whole bean
        // must travel to the detail page as the serializable "bean" extra.
        rv.getChildAt(1).performClick();
        Intent detail = AppTestSupport.started(NoticeDetailsActivity.class);
        assertNotNull(detail);
        NoticeListBean.DataBean.NoticelistBean bean = (NoticeListBean.DataBean.NoticelistBean) detail.getSerializableExtra("bean");
        assertEquals("旧公告7", bean.getTitle());
        assertEquals("内容7", bean.getContent());
    }

    @Test
    public void commonVouchersAreClaimedOncePerUserWhileTheStockLasts() throws Exception {
        // A common voucher, with gameid "0". A stock of 1 means a single claim uses it up.
        JsonObject v = new JsonObject();
        v.addProperty("id", "old-common-1");
        v.addProperty("gameid", "0");
        v.addProperty("title", "通用5元抵扣券");
        v.addProperty("price", "5");
        v.addProperty("limit", "20");
        v.addProperty("start_time", "1717000000");
        v.addProperty("end_time", "1893456000");
        v.addProperty("stock", 1);
        state().list("commonvouchers").add(v);

        IndexActivity home = openHome("oldvoucher1");
        CurrencyDiscountGetActivity vouchers = AppTestSupport.open(CurrencyDiscountGetActivity.class,
                new Intent(home, CurrencyDiscountGetActivity.class));
        View row = row(vouchers, "通用5元抵扣券");
        assertTrue(AppStart.texts(row).contains("立即领取"));
        row.findViewById(R.id.torvano_dikouquan_submit).performClick();
        AppTestSupport.settle(1500);
        assertTrue(AppStart.texts(row(vouchers, "通用5元抵扣券")).contains("已领取"));
        // State.num reads the very object the test added to commonvouchers. The check passes only
        // if the claim lowered that entry's stock from 1 to 0.
        assertEquals(0, (int) State.num(v, "stock"));
        boolean mine = false;
        // Accumulates with |=, so one matching claim by oldvoucher1 for this voucher anywhere in
        // the list is enough.
        for (JsonElement e : state().list("uservouchers")) {
            mine |= "oldvoucher1".equals(State.str(e.getAsJsonObject(), "username"))
                    && "old-common-1".equals(State.str(e.getAsJsonObject(), "voucherid"));
        }
        assertTrue(mine);

        // a second claim by the same user is refused, and another user is no longer offered it
        row.findViewById(R.id.torvano_dikouquan_submit).performClick();
        AppTestSupport.settle(1500);
        assertEquals("您已领取过该抵扣券", ShadowToast.getTextOfLatestToast());
        // The app is closed before the second user logs in and reopens the voucher screen. With no
        // stock left, the voucher is no longer listed for that user.
        AppTestSupport.closeApp();
        home = openHome("oldvoucher2");
        vouchers = AppTestSupport.open(CurrencyDiscountGetActivity.class, new Intent(home, CurrencyDiscountGetActivity.class));
        assertFalse(AppTestSupport.texts(vouchers).contains("通用5元抵扣券"));
    }

    /** The voucher row with that title. */
    private static View row(CurrencyDiscountGetActivity a, String title) {
        ListView list = a.findViewById(R.id.torvano_adget_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no voucher " + title + " in " + AppStart.texts(list));
    }
}
