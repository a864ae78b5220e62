/*
 * Drives the app's small-account trading screens under Robolectric against a local test server,
 * and checks both what the screens show and what the server's State holds afterwards. Each test
 * seeds accounts, SDK accounts and listings straight into State with the static helpers, starts
 * the app logged in through market(), then walks the screens with taps that settle after each
 * step. It reads balances, listing fields and order fields back from State to check the outcome.
 * Names come from unique() so rows seeded by different tests do not collide, and tests that leave
 * a listing on sale switch it to status "3" in a finally block. The last test skips the screens
 * and calls the service interface through RetrofitUtils to check the server's order rules
 * directly.
 */
package com.torvano.gameapp.platform.smalltrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.apiService.SmallTradeApiService;
import com.torvano.gameapp.platform.control.BindSmallCActivity;
import com.torvano.gameapp.platform.control.BuySmallCGoodDetailsActivity;
import com.torvano.gameapp.platform.control.BuySmalloptActivity;
import com.torvano.gameapp.platform.control.DescSellSmallAccountActivity;
import com.torvano.gameapp.platform.control.HomeActivityWebActivity;
import com.torvano.gameapp.platform.control.InputGameRechargePWDActivity;
import com.torvano.gameapp.platform.control.MySmallTrainActivity;
import com.torvano.gameapp.platform.control.SelectSmallCAccountActivity;
import com.torvano.gameapp.platform.control.SellingSmallAccountOneStepActivity;
import com.torvano.gameapp.platform.control.SellingSmallAccountTwoStepActivity;
import com.torvano.gameapp.platform.control.SmallCGoodDetailsActivity;
import com.torvano.gameapp.platform.control.UnBindSmallCActivity;
import com.torvano.gameapp.platform.control.WaitPaySmallCGoodDetailsActivity;
import com.torvano.gameapp.platform.control.WatchPhotoActivity;
import com.torvano.gameapp.platform.fragment.BuySmallCFragment;
import com.torvano.gameapp.platform.fragment.NewTrainMainFragment;
import com.torvano.gameapp.platform.fragment.SellSmallCFragment;
import com.torvano.gameapp.platform.model.MainSmallCBean;
import com.torvano.gameapp.platform.model.QQReChargeBean;
import com.torvano.gameapp.platform.utils.RetrofitUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Small-account trading from the 首页 tab: the market and a listing with its pictures, buying with
 * the coin balance or leaving the order unpaid (Alipay, WeChat) and paying or cancelling it later,
 * binding, selling in steps and taking down, and my trades; then the order and listing rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallTradeTest {

    /**
     * Counter behind unique(); incrementAndGet gives each call a distinct number, even when two
     * helpers run close together.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    /** The digit keys of the pay-password screen (InputGameRechargePWDActivity). */
    private static final int[] KEYS = {R.id.torvano_aipp_keybord_0, R.id.torvano_aipp_keybord_1, R.id.torvano_aipp_keybord_2,
            R.id.torvano_aipp_keybord_3, R.id.torvano_aipp_keybord_4, R.id.torvano_aipp_keybord_5, R.id.torvano_aipp_keybord_6,
            R.id.torvano_aipp_keybord_7, R.id.torvano_aipp_keybord_8, R.id.torvano_aipp_keybord_9};

    /**
     * Runs before each test: server() first, then loggedOut(), so no test starts with a saved
     * session; market() saves one for the user under test.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // closeApp runs after every test, passed or failed.
        AppTestSupport.closeApp();
    }

    /**
     * Builds a name from the prefix, the next counter value, an "x", and the current microseconds
     * modulo 100000. For example, prefix "sdk", counter 3 and nanoTime 123456789012 give 123456789
     * microseconds, and 123456789 % 100000 = 56789, so the result is "sdk3x56789". The counter
     * alone keeps names distinct within one run.
     */
    private static String unique(String prefix) {
        return prefix + SEQ.incrementAndGet() + "x" + (System.nanoTime() / 1000 % 100000);
    }

    /**
     * State is fetched through server() on every call. The synchronized blocks below lock on the
     * returned object while they change or scan its lists.
     */
    private static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    /**
     * Creates an app account under a unique name. The name is then used both to log in and as the
     * key for State.account.
     */
    private static String account(String prefix) throws Exception {
        String name = unique(prefix);
        AppTestSupport.newAccount(name);
        return name;
    }

    /** A game SDK account holding one 小号 in game 6, bound to owner unless owner is null. */
    private static String sdk(String owner) throws Exception {
        // Builds the xcusers entry by hand. The user has password "xcpass1" and holds game 6, and
        // that game holds one 小号 whose xc_id is "XC-" plus the SDK name. listing() and xcIds()
        // depend on that id.
        String name = unique("sdk");
        JsonObject xc = new JsonObject();
        xc.addProperty("xc_id", "XC-" + name);
        xc.addProperty("name", "萌宠" + name);
        // "300.00" matches the xc_paymoney that listing() writes for the same 小号.
        xc.addProperty("all_pay", "300.00");
        // Backdated by 10 * 86400, which is ten days in seconds.
        xc.addProperty("create_time", State.now() - 10 * 86400);
        JsonArray xclist = new JsonArray();
        xclist.add(xc);
        JsonObject game = new JsonObject();
        game.addProperty("gameid", "6");
        game.addProperty("appid", "com.example.game6.official");
        game.addProperty("xcsdkid", "SDK-" + name);
        game.add("xclist", xclist);
        JsonArray games = new JsonArray();
        games.add(game);
        JsonObject u = new JsonObject();
        u.addProperty("xc_username", name);
        // The binding test types this exact password for the successful bind and "wrong" for the
        // refused one.
        u.addProperty("password", "xcpass1");
        u.add("games", games);
        // Adds the user and its bind under one lock, so a reader that also locks on State never
        // sees the bind without the user.
        synchronized (state()) {
            state().list("xcusers").add(u);
            // With a null owner the SDK account stays unbound, which the selling test needs so it
            // can bind it through the screen.
            if (owner != null) {
                JsonObject b = new JsonObject();
                b.addProperty("username", owner);
                b.addProperty("xc_username", name);
                state().list("xcbinds").add(b);
            }
        }
        return name;
    }

    /** A listing on sale of the 小号 of the seller's SDK account; returns its infoid. */
    private static String listing(String seller, String sdk, String title, String money) throws Exception {
        // Everything is written under the State lock, including the new id. Image paths are
        // derived from the infoid: infoid "7" gives images/xc7_1.png to images/xc7_3.png, and
        // mini_image reuses the first of them.
        synchronized (state()) {
            JsonObject x = new JsonObject();
            String infoid = state().newId();
            x.addProperty("infoid", infoid);
            x.addProperty("username", seller);
            x.addProperty("gameid", "6");
            x.addProperty("appid", "com.example.game6.official");
            x.addProperty("gamename", "萌宠大作战");
            x.addProperty("game_icon", "images/game6_icon.png");
            x.addProperty("servername", "萌宠3服");
            x.addProperty("title", title);
            x.addProperty("content", "等级高，宠物全");
            x.addProperty("money", money);
            x.addProperty("xc_paymoney", "300.00");
            x.addProperty("mini_image", "images/xc" + infoid + "_1.png");
            JsonArray images = new JsonArray();
            // Exactly three pictures, which the detail screen and the photo viewer are checked
            // against (count 3, counter "2/3").
            for (int i = 1; i <= 3; i++) {
                images.add("images/xc" + infoid + "_" + i + ".png");
            }
            x.add("images", images);
            // xc_id ties the listing to the seller's 小号. After a paid purchase, the buying tests
            // look for this id in the buyer's SDK account.
            x.addProperty("xc_id", "XC-" + sdk);
            x.addProperty("xc_name", "萌宠" + sdk);
            x.addProperty("xc_username", sdk);
            // The second password, "second-" plus the infoid, is what the buyer sees on the
            // finished order's detail screen.
            x.addProperty("secontpw", "second-" + infoid);
            // "1" is the on-sale status that the detail screen shows as 出售中. Every test that
            // leaves a listing open changes it to "3" at the end.
            x.addProperty("xc_status", "1");
            x.addProperty("create_time", State.now());
            state().list("xcinfos").add(x);
            return infoid;
        }
    }

    /**
     * Tests write to the returned object (xc_status, end_paytime on orders) and expect the server
     * and screens to see the change. They also re-read it after actions to see what the server
     * changed.
     */
    private static JsonObject info(String infoid) throws Exception {
        return state().find("xcinfos", "infoid", infoid);
    }

    /**
     * Every status and money comparison in this class goes through this, so values are compared as
     * strings such as "1" or "57.80".
     */
    private static String field(JsonObject o, String name) {
        return State.str(o, name);
    }

    /** The buyer's orders of a listing, oldest first. */
    private static List<JsonObject> orders(String infoid) throws Exception {
        // Scans xcorders in stored order under the lock and collects those with a matching infoid.
        // The list is a snapshot, but tests keep the order objects it returns and read their
        // fields again after later actions.
        List<JsonObject> out = new ArrayList<>();
        synchronized (state()) {
            for (JsonElement e : state().list("xcorders")) {
                if (infoid.equals(field(e.getAsJsonObject(), "infoid"))) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /**
     * Balances are kept as two-decimal strings, so a new account reads "100.00".
     */
    private static String money(String username) throws Exception {
        return field(state().account(username), "money");
    }

    /**
     * Flattens the xclist of every game held by the SDK account into its xc_ids. The buying tests
     * use this to see a 小号 move from the seller's SDK account into the buyer's.
     */
    private static List<String> xcIds(String sdk) throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement g : state().find("xcusers", "xc_username", sdk).getAsJsonArray("games")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("xclist")) {
                out.add(field(c.getAsJsonObject(), "xc_id"));
            }
        }
        return out;
    }

    /** The app started for the user, on the 首页 tab. */
    private static NewTrainMainFragment market(String username) throws Exception {
        // The session is saved before the app starts, so MainActivity opens logged in. The
        // bottom-navigation tap then shows the 首页 tab, and the 1500 ms settle lets its lists load.
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_workbrech).performClick();
        AppTestSupport.settle(1500);
        // The fragment is found by the tag equal to its class name. Every later market helper
        // works on its getView().
        return (NewTrainMainFragment) main.getSupportFragmentManager().findFragmentByTag(NewTrainMainFragment.class.getName());
    }

    /**
     * Reads the adapter's data, not the visible rows, so titles are listed whether laid out or
     * not.
     */
    private static List<String> titles(NewTrainMainFragment market) {
        List<String> out = new ArrayList<>();
        for (Object o : adapter(market.getView(), R.id.recycler).getData()) {
            out.add(((MainSmallCBean.DataBeanX.DataBean) o).getTitle());
        }
        return out;
    }

    /**
     * Types the text and taps search, then waits 1500 ms for the filtered list to come back.
     */
    private static void search(NewTrainMainFragment market, String text) throws InterruptedException {
        ((TextView) market.getView().findViewById(R.id.et_search)).setText(text);
        market.getView().findViewById(R.id.tv_search).performClick();
        AppTestSupport.settle(1500);
    }

    private static List<String> texts(View view) {
        return standin.AppStart.texts(view);
    }

    /**
     * Fails with a ClassCastException if the list under that id does not use a BaseQuickAdapter.
     */
    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** Row position of a list under root, as laid out on the screen. */
    private static View row(View root, int id, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // asking for an off-screen row throws a NullPointerException here.
        return ((RecyclerView) root.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Every tap waits 1500 ms so requests and started screens finish before the next assertion
     * reads them.
     */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        AppTestSupport.settle(1500);
    }

    /** The market's listing found by its title, opened as a user taps it. */
    private static BuySmallCGoodDetailsActivity openListing(NewTrainMainFragment market, String title) throws Exception {
        // The search must leave exactly this one title, which guarantees that row 0, tapped next,
        // is the wanted listing.
        search(market, title);
        assertEquals(List.of(title), titles(market));
        AppTestSupport.drainStarted();
        tap(row(market.getView(), R.id.recycler, 0));
        return AppTestSupport.open(BuySmallCGoodDetailsActivity.class);
    }

    /** From a listing: 立即购买, the first bound account, 确定: the order screen. */
    private static BuySmalloptActivity orderScreen(BuySmallCGoodDetailsActivity detail) throws Exception {
        // The 确定 tap chooses no row itself; it relies on the first bound account being selected
        // already. When none is bound, the screen answers 请选择账号 instead, as the refusal test
        // shows.
        AppTestSupport.click(detail, R.id.tv_buy);
        SelectSmallCAccountActivity select = AppTestSupport.open(SelectSmallCAccountActivity.class);
        AppTestSupport.click(select, R.id.tv_sure);
        return AppTestSupport.open(BuySmalloptActivity.class);
    }

    /** The pay-password screen the screen started, six digits typed there, and its answer handed back. */
    private static void payPassword(Activity payer, String digits) throws Exception {
        // started() gives the intent with which the payer asked for the password screen; the
        // assert fails if the payer never asked.
        Intent asked = AppTestSupport.started(InputGameRechargePWDActivity.class);
        assertNotNull(asked);
        InputGameRechargePWDActivity pwd = AppTestSupport.open(InputGameRechargePWDActivity.class, asked);
        // Maps each character to its key with c - '0', so "123456" presses keys 1 to 6. Any
        // non-digit would give an index outside 0 to 9 and throw.
        for (char c : digits.toCharArray()) {
            pwd.findViewById(KEYS[c - '0']).performClick();
        }
        AppTestSupport.settle(500);
        // Hands the password screen's result code and intent back to the payer the way
        // onActivityResult would. The 2000 ms settle then lets the payment request complete.
        shadowOf(payer).receiveResult(asked, shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        AppTestSupport.settle(2000);
    }

    /**
     * layoutId picks the entry on the market that opens the trades screen (layout_buy,
     * layout_selling or layout_selled). page() then finds the tab.
     */
    private static MySmallTrainActivity myTrades(NewTrainMainFragment market, int layoutId) throws Exception {
        AppTestSupport.drainStarted();
        tap(market.getView().findViewById(layoutId));
        return AppTestSupport.open(MySmallTrainActivity.class);
    }

    /** The tab of that fragment type: 我的出售 or 我的购买. */
    private static View page(MySmallTrainActivity trades, Class<?> type) {
        // Returns the view of the first fragment of that type. It throws an AssertionError rather
        // than returning null, so a missing tab fails with its name.
        for (android.support.v4.app.Fragment f : trades.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one exactly. It
     * returns null when none matches, and tapping that null throws.
     */
    private static View clickable(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last window on the screen (pop-ups included) that holds a view of that id. */
    private static View shownWith(int id) throws Exception {
        // Pop-ups and dialogs live in their own windows, outside the activity's view tree.
        // WindowManagerGlobal, reached by reflection, lists every root view.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        String[] names = (String[]) global.getClass().getMethod("getViewRootNames").invoke(global);
        View found = null;
        // Keeps overwriting found, so the last window in the listed order that holds the id wins
        // over an earlier one holding the same id.
        for (String name : names) {
            View root = (View) global.getClass().getMethod("getRootView", String.class).invoke(global, name);
            if (root != null && root.findViewById(id) != null) {
                found = root;
            }
        }
        assertNotNull("nothing shown with " + id, found);
        return found;
    }

    private static void confirmDialog() throws InterruptedException {
        // Taps the 确定 button of the most recent dialog and settles, which confirms cancellation on
        // both the buyer and seller tabs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(clickable(dialog.getWindow().getDecorView(), "确定"));
    }

    /**
     * The listing price "31.10" and status "1" come from listing(). The finally block takes the
     * listing down even when an assertion fails.
     */
    @Test
    public void marketFindsAListingThatOpensWithItsPicturesAndTheRules() throws Exception {
        String buyer = account("t14look");
        String seller = account("t14sell");
        String sdk = sdk(seller);
        String title = unique("萌宠看图");
        String infoid = listing(seller, sdk, title, "31.10");
        try {
            NewTrainMainFragment market = market(buyer);
            AppTestSupport.drainStarted();
            // The rules link must point at phtml/xcinforule. The page is then fetched over HTTP
            // from the test server to check that it answers 200 with content naming that page.
            tap(market.getView().findViewById(R.id.tv_right));
            String rules = AppTestSupport.started(HomeActivityWebActivity.class).getStringExtra("url");
            assertTrue(rules.endsWith("phtml/xcinforule"));
            HttpURLConnection page = (HttpURLConnection) new URL(rules).openConnection();
            assertEquals(200, page.getResponseCode());
            try (InputStream in = page.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("xcinforule"));
            }

            BuySmallCGoodDetailsActivity detail = openListing(market, title);
            List<String> texts = AppTestSupport.texts(detail);
            assertTrue(texts.contains(title));
            // The price is shown with a ¥ prefix and the two decimals it was stored with.
            assertTrue(texts.contains("¥31.10"));
            assertTrue(texts.contains("出售中"));
            // The 小号 name is "萌宠" plus the SDK name, as sdk() stored it.
            assertTrue(texts.contains("萌宠" + sdk));
            assertEquals(3, adapter(detail.getWindow().getDecorView(), R.id.rv_image).getData().size());

            // Tapping the second picture (position 1) starts the viewer with all three paths. Its
            // counter reads position + 1 over the count, so 1 + 1 = 2 gives "2/3".
            tap(row(detail.getWindow().getDecorView(), R.id.rv_image, 1));
            Intent shown = AppTestSupport.started(WatchPhotoActivity.class);
            assertEquals(3, shown.getStringArrayListExtra("images").size());
            WatchPhotoActivity photos = AppTestSupport.open(WatchPhotoActivity.class, shown);
            assertTrue(AppTestSupport.texts(photos).contains("2/3"));
        } finally {
            info(infoid).addProperty("xc_status", "3");
        }
    }

    @Test
    public void buyingWithCoinsPaysTheSellerAndHandsTheAccountOver() throws Exception {
        String buyer = account("t14coin");
        String into = sdk(buyer);
        String seller = account("t14sell");
        String from = sdk(seller);
        String title = unique("萌宠米币");
        String infoid = listing(seller, from, title, "42.20");

        NewTrainMainFragment market = market(buyer);
        BuySmalloptActivity order = orderScreen(openListing(market, title));
        List<String> texts = AppTestSupport.texts(order);
        assertTrue(texts.contains(into));
        assertTrue(texts.contains("¥42.20"));
        // A new account holds 100.00, which the order screen reads when it opens.
        assertTrue(texts.contains("（余额100.00）"));
        // layout_mi selects payment by coin balance, which makes the buy button ask for the pay
        // password.
        AppTestSupport.click(order, R.id.layout_mi);
        AppTestSupport.click(order, R.id.tv_buy);
        payPassword(order, "123456");

        assertTrue(order.isFinishing());
        // 100.00 - 42.20 = 57.80 for the buyer and 100.00 + 42.20 = 142.20 for the seller, so the
        // seller is paid the full price.
        assertEquals("57.80", money(buyer));
        assertEquals("142.20", money(seller));
        // Listing status "2" and order status "1" together mark a completed sale.
        assertEquals("2", field(info(infoid), "xc_status"));
        JsonObject paid = orders(infoid).get(0);
        assertEquals("1", field(paid, "order_status"));
        assertEquals(buyer, field(paid, "buyer"));
        // The sold 小号, XC-from, has left the seller's SDK account and now sits in the buyer's.
        assertTrue(xcIds(into).contains("XC-" + from));
        assertFalse(xcIds(from).contains("XC-" + from));
        // The market reloads: the listing is gone, my purchases count it.
        assertEquals("1", ((TextView) market.getView().findViewById(R.id.tv_buy_num)).getText().toString());

        // The purchases tab lists the order as 已完成, and tapping it opens the finished order's
        // detail screen.
        MySmallTrainActivity trades = myTrades(market, R.id.layout_buy);
        View bought = page(trades, BuySmallCFragment.class);
        List<String> rows = texts(bought);
        assertTrue(rows.contains(title));
        assertTrue(rows.contains("已完成"));
        AppTestSupport.drainStarted();
        tap(row(bought, R.id.recycler, 0));
        SmallCGoodDetailsActivity mine = AppTestSupport.open(SmallCGoodDetailsActivity.class);
        // The second password shows to the buyer.
        assertEquals("second-" + infoid, AppTestSupport.text(mine, R.id.tv_paw));
    }

    @Test
    public void coinPaymentRefusesAWrongPasswordAShortBalanceAndAnEmptyChoice() throws Exception {
        String buyer = account("t14ref");
        String into = sdk(buyer);
        String seller = account("t14sell");
        String title = unique("萌宠拒付");
        String infoid = listing(seller, sdk(seller), title, "88.80");
        try {
            NewTrainMainFragment market = market(buyer);
            BuySmallCGoodDetailsActivity detail = openListing(market, title);
            BuySmalloptActivity order = orderScreen(detail);
            AppTestSupport.click(order, R.id.layout_mi);
            AppTestSupport.click(order, R.id.tv_buy);
            // 654321 is not the pay password, so the server refuses with 密码错误.
            payPassword(order, "654321");
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

            // The balance is read when the screen opens; the server checks it again.
            state().account(buyer).addProperty("money", "50.00");
            AppTestSupport.click(order, R.id.tv_buy);
            payPassword(order, "123456");
            // 50.00 is less than 88.80. Nothing changes: the balance stays 50.00, the listing
            // stays "1", and no order is stored.
            assertEquals("米币余额不足", ShadowToast.getTextOfLatestToast());
            assertFalse(order.isFinishing());
            assertEquals("50.00", money(buyer));
            assertEquals("1", field(info(infoid), "xc_status"));
            assertTrue(orders(infoid).isEmpty());

            // Reopened, the short balance stops it before the password.
            AppTestSupport.drainStarted();
            // orderScreen is reopened from the same detail screen, so this new order screen reads
            // the 50.00 balance.
            BuySmalloptActivity again = orderScreen(detail);
            AppTestSupport.click(again, R.id.layout_mi);
            AppTestSupport.click(again, R.id.tv_buy);
            assertEquals("米币余额不足", ShadowToast.getTextOfLatestToast());
            // Only the toast appears; the password screen is never started.
            assertNull(AppTestSupport.started(InputGameRechargePWDActivity.class));

            // No account left to receive it: the choice is caught.
            synchronized (state()) {
                // With the buyer's only bind removed, the account choice has nothing to select.
                // The choice screen is opened with an intent built directly, carrying isBuy and
                // the infoid.
                state().list("xcbinds").remove(state().find("xcbinds", "xc_username", into));
            }
            Intent choose = new Intent(RuntimeEnvironment.getApplication(), SelectSmallCAccountActivity.class)
                    .putExtra("isBuy", true).putExtra("infoid", infoid);
            SelectSmallCAccountActivity select = AppTestSupport.open(SelectSmallCAccountActivity.class, choose);
            AppTestSupport.click(select, R.id.tv_sure);
            assertEquals("请选择账号", ShadowToast.getTextOfLatestToast());
            assertNull(AppTestSupport.started(BuySmalloptActivity.class));
        } finally {
            info(infoid).addProperty("xc_status", "3");
        }
    }

    @Test
    public void weChatLeavesTheOrderUnpaidAndMyPurchasesPayItLaterWithCoins() throws Exception {
        String buyer = account("t14wx");
        String into = sdk(buyer);
        String seller = account("t14sell");
        String title = unique("萌宠微信");
        String infoid = listing(seller, sdk(seller), title, "22.20");

        NewTrainMainFragment market = market(buyer);
        BuySmalloptActivity order = orderScreen(openListing(market, title));
        // layout_wx selects WeChat. The buy tap then stores a waiting order without asking for a
        // password.
        AppTestSupport.click(order, R.id.layout_wx);
        AppTestSupport.click(order, R.id.tv_buy);
        JsonObject waiting = orders(infoid).get(0);
        // Order status "10" and listing status "10" mark a waiting order holding the listing. The
        // balance is untouched, and the market search no longer finds the listing.
        assertEquals("10", field(waiting, "order_status"));
        assertEquals("10", field(info(infoid), "xc_status"));
        assertEquals("100.00", money(buyer));
        search(market, title);
        assertTrue(titles(market).isEmpty());

        MySmallTrainActivity trades = myTrades(market, R.id.layout_buy);
        View bought = page(trades, BuySmallCFragment.class);
        assertTrue(texts(bought).contains("待支付"));
        AppTestSupport.drainStarted();
        // 支付 on the row opens the order with its pay pop-up at once.
        tap(row(bought, R.id.recycler, 0).findViewById(R.id.tv_modify));
        Intent pay = AppTestSupport.started(WaitPaySmallCGoodDetailsActivity.class);
        // The pay screen is started with the waiting order's order_id.
        assertEquals(field(waiting, "order_id"), pay.getStringExtra("order_id"));
        WaitPaySmallCGoodDetailsActivity wait = AppTestSupport.open(WaitPaySmallCGoodDetailsActivity.class, pay);
        // The pop-up comes 80 ms after the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View popup = shownWith(R.id.layout_game_pay);
        // The pop-up shows the bare amount, without the ¥ prefix used on the other screens.
        assertEquals("22.20", ((TextView) popup.findViewById(R.id.tv_money)).getText().toString());

        // The first pop-up's pay-type row opens a second pop-up with the choices, and the coin
        // choice shows the current balance.
        tap(popup.findViewById(R.id.layout_game_pay));
        View choose = shownWith(R.id.layout_moneypay);
        assertTrue(texts(choose).contains("米币（余额100.00）"));
        tap(choose.findViewById(R.id.layout_moneypay));
        // Choosing coins writes 米币 back into the first pop-up's pay type, so tv_pay then asks for
        // the pay password.
        assertEquals("米币", ((TextView) popup.findViewById(R.id.tv_pay_type)).getText().toString());
        tap(popup.findViewById(R.id.tv_pay));
        payPassword(wait, "123456");

        assertTrue(wait.isFinishing());
        assertEquals("1", field(waiting, "order_status"));
        assertEquals("2", field(info(infoid), "xc_status"));
        // 100.00 - 22.20 = 77.80.
        assertEquals("77.80", money(buyer));
        // The listing's own xc_id is used here, the same one listing() set from the seller's SDK
        // account.
        assertTrue(xcIds(into).contains(field(info(infoid), "xc_id")));
        // My purchases reload with it paid.
        assertTrue(texts(bought).contains("已完成"));
        assertFalse(texts(bought).contains("待支付"));
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndMyPurchasesCancelIt() throws Exception {
        String buyer = account("t14ali");
        sdk(buyer);
        String seller = account("t14sell");
        String title = unique("萌宠支付宝");
        String infoid = listing(seller, sdk(seller), title, "11.10");
        try {
            NewTrainMainFragment market = market(buyer);
            BuySmalloptActivity order = orderScreen(openListing(market, title));
            // No pay option is tapped before buying, yet the stored order carries paytype alipay,
            // so that is the order screen's default.
            AppTestSupport.click(order, R.id.tv_buy);
            JsonObject waiting = orders(infoid).get(0);
            assertEquals("10", field(waiting, "order_status"));
            assertEquals("alipay", field(waiting, "paytype"));
            assertEquals("100.00", money(buyer));

            MySmallTrainActivity trades = myTrades(market, R.id.layout_buy);
            View bought = page(trades, BuySmallCFragment.class);
            // The row's tv_cancel asks for confirmation. After 确定, the order reads "0" and the
            // listing returns to "1", so the market search finds it again.
            tap(row(bought, R.id.recycler, 0).findViewById(R.id.tv_cancel));
            confirmDialog();
            assertEquals("0", field(waiting, "order_status"));
            assertEquals("1", field(info(infoid), "xc_status"));
            assertTrue(texts(bought).contains("已取消"));
            search(market, title);
            assertEquals(List.of(title), titles(market));
        } finally {
            info(infoid).addProperty("xc_status", "3");
        }
    }

    /** A small picture file, as the picker hands it back. */
    private static String picture(String name) throws Exception {
        // Writes fixed Base64-decoded bytes to <name>.png in the app's cache directory and returns
        // its path, which becomes the ImageItem path handed to the publish screen.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPwmvAIK2IYWhIAOU1vAbrq2bEAAAAASUVORK5CYII="));
        }
        return file.getPath();
    }

    @Test
    public void sellingBindsAnAccountPublishesInStepsAndTakesItDown() throws Exception {
        String seller = account("t14pub");
        String sdk = sdk(null);
        NewTrainMainFragment market = market(seller);
        AppTestSupport.drainStarted();
        View publish = market.getView().findViewById(R.id.iv_pulish);
        tap(publish);
        // Just after the screen opens the button is still shown, so the first tap publishes.
        Intent bindIntent = AppTestSupport.started(BindSmallCActivity.class);
        assertNotNull(bindIntent);
        BindSmallCActivity bind = AppTestSupport.open(BindSmallCActivity.class, bindIntent);
        AppTestSupport.type(bind, R.id.et_account, sdk);
        AppTestSupport.type(bind, R.id.et_password, "wrong");
        AppTestSupport.click(bind, R.id.tv_bind);
        // The wrong password is refused with a toast. Retyping the correct one, from sdk(), stores
        // a bind row owned by the seller and lists the SDK name on the bind screen.
        assertEquals("小号账号或密码错误", ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(bind, R.id.et_password, "xcpass1");
        AppTestSupport.click(bind, R.id.tv_bind);
        assertEquals(seller, field(state().find("xcbinds", "xc_username", sdk), "username"));
        assertTrue(AppTestSupport.texts(bind).contains(sdk));

        AppTestSupport.drainStarted();
        tap(publish);
        Intent selectIntent = AppTestSupport.started(SelectSmallCAccountActivity.class);
        // When the first tap after binding starts no selection screen, one more tap is tried
        // before opening it.
        if (selectIntent == null) {
            tap(publish);
            selectIntent = AppTestSupport.started(SelectSmallCAccountActivity.class);
        }
        SelectSmallCAccountActivity select = AppTestSupport.open(SelectSmallCAccountActivity.class, selectIntent);
        assertTrue(AppTestSupport.texts(select).contains("萌宠大作战"));
        // Row 0 is the game; step one then lists that game's 小号, and tapping it starts step two.
        tap(row(select.getWindow().getDecorView(), R.id.recycler, 0));
        SellingSmallAccountOneStepActivity one = AppTestSupport.open(SellingSmallAccountOneStepActivity.class);
        assertTrue(AppTestSupport.texts(one).contains("萌宠" + sdk));
        tap(row(one.getWindow().getDecorView(), R.id.recycler, 0));
        Intent twoIntent = AppTestSupport.started(SellingSmallAccountTwoStepActivity.class);
        SellingSmallAccountTwoStepActivity two = AppTestSupport.open(SellingSmallAccountTwoStepActivity.class, twoIntent);

        String title = unique("萌宠出售");
        AppTestSupport.type(two, R.id.et_title, title);
        AppTestSupport.type(two, R.id.et_servername, "萌宠9服");
        // "66.6" is stored as "66.60", two decimals like the seeded listings.
        AppTestSupport.type(two, R.id.et_money, "66.6");
        AppTestSupport.type(two, R.id.et_secontpw, "pw-sell");
        AppTestSupport.click(two, R.id.layout_desc);
        Intent descIntent = AppTestSupport.started(DescSellSmallAccountActivity.class);
        DescSellSmallAccountActivity desc = AppTestSupport.open(DescSellSmallAccountActivity.class, descIntent);
        AppTestSupport.type(desc, R.id.et_desc, "宠物满级");
        AppTestSupport.click(desc, R.id.tv_right);
        // The description screen's result is handed back to step two by hand, as the pay
        // password's is.
        shadowOf(two).receiveResult(descIntent, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        // Adds three pictures one by one. Each time the last row of the image list is tapped, the
        // picker launch it causes is answered with RESULT_CODE_ITEMS and a list holding one new
        // picture file.
        for (int i = 0; i < 3; i++) {
            int last = adapter(two.getWindow().getDecorView(), R.id.rv_add_image).getData().size() - 1;
            AppTestSupport.settle(300);
            tap(row(two.getWindow().getDecorView(), R.id.rv_add_image, last));
            Intent picker = AppTestSupport.started(ImageGridActivity.class);
            ArrayList<ImageItem> items = new ArrayList<>();
            ImageItem item = new ImageItem();
            item.path = picture(unique("pic"));
            items.add(item);
            shadowOf(two).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                    new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
            AppTestSupport.settle(500);
        }
        // tv_next_step publishes, and step two finishes once the request has gone through.
        AppTestSupport.click(two, R.id.tv_next_step);
        AppTestSupport.settle(1000);
        assertTrue(two.isFinishing());

        JsonObject listed = state().find("xcinfos", "title", title);
        assertNotNull(listed);
        assertEquals(seller, field(listed, "username"));
        assertEquals("1", field(listed, "xc_status"));
        assertEquals("66.60", field(listed, "money"));
        assertEquals("宠物满级", field(listed, "content"));
        assertEquals(3, listed.getAsJsonArray("images").size());
        assertEquals("XC-" + sdk, field(listed, "xc_id"));
        // Listed once: step one, told of it, no longer offers it.
        shadowOf(one).receiveResult(twoIntent, shadowOf(two).getResultCode(), null);
        AppTestSupport.settle(1500);
        assertTrue(adapter(one.getWindow().getDecorView(), R.id.recycler).getData().isEmpty());

        // While it is on sale its account stays bound.
        AppTestSupport.drainStarted();
        // The unbind screen is opened from the bind screen's row, which is still open from
        // earlier. The same unbind screen is used again after the take-down.
        tap(row(bind.getWindow().getDecorView(), R.id.recycler, 0).findViewById(R.id.tv_un_bind));
        Intent unbindIntent = AppTestSupport.started(UnBindSmallCActivity.class);
        UnBindSmallCActivity unbind = AppTestSupport.open(UnBindSmallCActivity.class, unbindIntent);
        AppTestSupport.click(unbind, R.id.tv_un_bind);
        assertEquals("该小号有正在出售的商品，不能解绑", ShadowToast.getTextOfLatestToast());
        assertNotNull(state().find("xcbinds", "xc_username", sdk));

        MySmallTrainActivity trades = myTrades(market, R.id.layout_selling);
        View selling = page(trades, SellSmallCFragment.class);
        assertTrue(texts(selling).contains(title));
        assertTrue(texts(selling).contains("出售中"));
        // The selling tab's cancel with 确定 takes the listing down: status "3", shown as 已下架.
        tap(row(selling, R.id.recycler, 0).findViewById(R.id.tv_cancel));
        confirmDialog();
        assertEquals("3", field(listed, "xc_status"));
        assertTrue(texts(selling).contains("已下架"));

        // With nothing on sale, the same unbind tap now goes through. The bind row disappears from
        // State and from the bind screen's list.
        AppTestSupport.click(unbind, R.id.tv_un_bind);
        assertNull(state().find("xcbinds", "xc_username", sdk));
        assertFalse(AppTestSupport.texts(bind).contains(sdk));
    }

    @Test
    public void myTradesShowMyListingsByStatus() throws Exception {
        String seller = account("t14mine");
        String onSale = listing(seller, sdk(seller), unique("萌宠在售"), "12.30");
        String sold = listing(seller, sdk(seller), unique("萌宠已售"), "45.60");
        info(sold).addProperty("xc_status", "2");
        try {
            // layout_selled opens the trades screen on the selling tab, which starts on 全部 and
            // shows both listings.
            MySmallTrainActivity trades = myTrades(market(seller), R.id.layout_selled);
            View selling = page(trades, SellSmallCFragment.class);
            List<String> all = texts(selling);
            assertTrue(all.containsAll(List.of("全部", "出售中", "交易中", "已出售", "已下架")));
            assertTrue(all.contains(field(info(onSale), "title")));
            assertTrue(all.contains(field(info(sold), "title")));

            // The chips: 全部, 出售中, 交易中, 已出售, 已下架.
            tap(row(selling, R.id.rv_status, 3));
            List<String> shown = texts(selling.findViewById(R.id.recycler));
            assertTrue(shown.contains(field(info(sold), "title")));
            assertFalse(shown.contains(field(info(onSale), "title")));
        } finally {
            // Only the on-sale listing needs taking down; the other one is at "2".
            info(onSale).addProperty("xc_status", "3");
        }
    }

    /** A request of the app's own service, sent as the user (session fields given as the interceptor gives them). */
    private static QQReChargeBean call(String path, String username, Map<String, String> fields) throws Exception {
        SmallTradeApiService service = RetrofitUtils.createService(SmallTradeApiService.class);
        Map<String, String> map = new HashMap<>(fields);
        map.put("encode", "1");
        map.put("username", username);
        map.put("memkey", state().openSession(state().account(username)));
        return "buy".equals(path) ? service.buyxcinfo(map).blockingFirst() : service.payorder(map).blockingFirst();
    }

    @Test
    public void aWaitingOrderHoldsTheListingUntilItIsCancelledRunsOutOrIsTakenDown() throws Exception {
        String seller = account("t14rule");
        String sellerInto = sdk(seller);
        String first = account("t14first");
        String firstInto = sdk(first);
        String second = account("t14second");
        String secondInto = sdk(second);
        String title = unique("萌宠规则");
        String infoid = listing(seller, sdk(seller), title, "5.50");
        try {
            Map<String, String> buy = new HashMap<>();
            buy.put("infoid", infoid);
            buy.put("paytype", "alipay");
            // Only into an account of my own.
            buy.put("xc_username", secondInto);
            // Each buy is checked against the receiving SDK account's owner: first naming second's
            // account is refused, and the seller buying their own listing is refused.
            assertEquals("请选择接收小号的账号", call("buy", first, buy).getSendmsg());
            buy.put("xc_username", sellerInto);
            assertEquals("不能购买自己出售的小号", call("buy", seller, buy).getSendmsg());
            buy.put("xc_username", firstInto);
            // A good buy answers "200" and stores a waiting order that moves the listing to "10".
            assertEquals("200", call("buy", first, buy).getSendstatus());
            JsonObject waiting = orders(infoid).get(0);
            assertEquals("10", field(info(infoid), "xc_status"));

            // Held by the waiting order.
            buy.put("xc_username", secondInto);
            // While the first order waits, the second buyer is refused as if the listing were
            // gone.
            assertEquals("该小号已下架或已售出", call("buy", second, buy).getSendmsg());
            // The first order runs out: the market shows the listing again and that order can't be paid.
            waiting.addProperty("end_paytime", State.now() - 1);
            NewTrainMainFragment market = market(second);
            search(market, title);
            assertEquals(List.of(title), titles(market));
            assertEquals("200", call("buy", second, buy).getSendstatus());
            assertEquals("0", field(waiting, "order_status"));
            Map<String, String> pay = new HashMap<>();
            pay.put("order_id", field(waiting, "order_id"));
            pay.put("paytype", "moneypay");
            pay.put("paypasswd", "123456");
            // Paying the expired order is refused as cancelled, and the first buyer's 100.00 is
            // untouched.
            assertEquals("订单已取消", call("pay", first, pay).getSendmsg());
            assertEquals("100.00", money(first));
            // Nor can someone else pay my order.
            JsonObject secondOrder = orders(infoid).get(1);
            pay.put("order_id", field(secondOrder, "order_id"));
            // The first buyer paying the second buyer's order is answered as if that order did not
            // exist.
            assertEquals("订单不存在", call("pay", first, pay).getSendmsg());

            // Taking it down cancels the waiting order.
            Map<String, String> down = new HashMap<>();
            down.put("infoid", infoid);
            down.put("encode", "1");
            down.put("username", seller);
            down.put("memkey", state().openSession(state().account(seller)));
            RetrofitUtils.createService(SmallTradeApiService.class).cancelxcinfo(down).blockingFirst();
            assertEquals("3", field(info(infoid), "xc_status"));
            assertEquals("0", field(secondOrder, "order_status"));
            // pay still names the second order, so the second buyer paying it after the take-down
            // is refused as cancelled.
            assertEquals("订单已取消", call("pay", second, pay).getSendmsg());
        } finally {
            info(infoid).addProperty("xc_status", "3");
        }
    }
}
