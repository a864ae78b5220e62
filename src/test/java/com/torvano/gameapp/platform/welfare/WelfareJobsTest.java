/*
 * Runs the welfare features end to end from the app's start: the welfare tab's icons and banners,
 * claiming vouchers from the tab, a game and the common list, viewing all vouchers and the user's
 * own, and buying the month card and claiming its daily voucher. Tests make their own accounts and
 * seed the server's lists through state(). They then drive the screens and check both the visible
 * texts and the server's records, which they read with items() and State. Shared helpers such as
 * row, items, state and tab are static, and GameWelfareTest uses them too. The month-card tests
 * pay through pay() and then enterPassword(), in that order.
 */
package com.torvano.gameapp.platform.welfare;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.AllVoucherActivity;
import com.torvano.gameapp.platform.control.DiKouShuoMingActivity;
import com.torvano.gameapp.platform.control.DiscountActivity;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.GiftIndexActivity;
import com.torvano.gameapp.platform.control.InputGameRechargePWDActivity;
import com.torvano.gameapp.platform.control.MonthCardActivity;
import com.torvano.gameapp.platform.control.MyDiKouQuanActivity;
import com.torvano.gameapp.platform.control.NewDeductionActivity;
import com.torvano.gameapp.platform.control.RankIntegralActivity;
import com.torvano.gameapp.platform.control.RedPaperIndexNewActivity;
import com.torvano.gameapp.platform.control.SinginActivity;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.fragment.WelfareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import standin.AppStart;
import standin.StandInServer;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The welfare jobs against the server stand-in, from the app's start: the 福利 tab's icons and
 * banners, claiming vouchers (tab, a game's, common), all vouchers, my vouchers and the rules, the
 * month card bought from the balance and its daily voucher.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    /**
     * The server's data, which the tests both seed and read back.
     */
    static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    /** Logs the new account in and opens the 福利 tab from the start. */
    static MainActivity welfareTab(String username) throws Exception {
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_message).performClick();
        AppTestSupport.settle(2000);
        AppTestSupport.drainStarted();
        return main;
    }

    static View tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(WelfareFragment.class.getName()).getView();
    }

    /** The child of the list whose texts hold the given text. */
    static View row(ViewGroup list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found and the
        // method fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text in the list, so a missing row is easy to find.
        throw new AssertionError("no row " + text + " in " + AppStart.texts(list));
    }

    /**
     * Returns every entry of the named server list whose username matches, in the list's order. It
     * returns an empty list when none match.
     */
    static List<JsonObject> items(String name, String username) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state().list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (username.equals(State.str(o, "username"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A voucher of the test's own, valid now, in the named list. */
    static JsonObject voucher(String list, String id, String gameid, String title, int stock) throws Exception {
        // Every field is stored as a string except stock, which is a number, so State.num can read
        // the amount left.
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("gameid", gameid);
        v.addProperty("title", title);
        v.addProperty("price", "6");
        v.addProperty("limit", "40");
        v.addProperty("start_time", "1717000000");
        v.addProperty("end_time", "1893456000");
        v.addProperty("stock", stock);
        // Marked as not hot.
        v.addProperty("hot", "0");
        state().list(list).add(v);
        return v;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tabIconsAndBannersOpenTheirScreens() throws Exception {
        AppTestSupport.newAccount("w9icons");
        MainActivity main = welfareTab("w9icons");

        RecyclerView icons = tab(main).findViewById(R.id.rv_index_icon);
        String[] names = {"礼包中心", "每日签到", "抢红包", "积分排行", "狐玩月卡"};
        Class<?>[] screens = {GiftIndexActivity.class, SinginActivity.class, RedPaperIndexNewActivity.class,
                RankIntegralActivity.class, MonthCardActivity.class};
        // Each icon is found by its label and must start the screen at the same index in screens.
        for (int i = 0; i < names.length; i++) {
            row(icons, names[i]).performClick();
            assertNotNull(names[i], AppTestSupport.started((Class) screens[i]));
        }

        // The running banners: common vouchers, a game, the partner page (for a non-partner).
        ViewPager pager = (ViewPager) ((ViewGroup) tab(main).findViewById(R.id.banner)).getChildAt(0);
        // A sorted set keeps the comparison below independent of the order the slides are laid out
        // in.
        Set<String> opened = new TreeSet<>();
        Intent game = null;
        Intent common = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // Each slide's click is read straight from the started-activity queue, one intent per
            // slide.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            opened.add(intent.getComponent().getShortClassName());
            if (intent.getComponent().getClassName().equals(GameInfoActivity.class.getName())) {
                game = intent;
            } else if (intent.getComponent().getClassName().equals(NewDeductionActivity.class.getName())) {
                common = intent;
            } else {
                // Any slide that opens neither the game page nor the common vouchers must open the
                // partner page in the web view.
                assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("phtml/partnerindex", intent.getStringExtra("url"));
            }
        }
        assertEquals("[.control.GameInfoActivity, .control.NewDeductionActivity, .control.WebViewActivity]",
                opened.toString());
        // The game slide points at game 7.
        assertEquals("7", game.getStringExtra("game_id"));
        assertEquals("通用代金券免费领", common.getStringExtra("title"));
        // The common-voucher slide passes its title and its background image width as extras.
        assertEquals("750", common.getStringExtra("bgimg_width"));
    }

    @Test
    public void claimVoucherFromTabThenSeeAllVouchersAndMine() throws Exception {
        AppTestSupport.newAccount("w9claim");
        MainActivity main = welfareTab("w9claim");
        // This is the seeded voucher with id 2; the same object is read again after the claim, so
        // the test expects the server to change it in place.
        JsonObject seeded = state().find("vouchers", "id", "2");
        double stock = State.num(seeded, "stock");

        RecyclerView list = tab(main).findViewById(R.id.rv_deduction);
        View row = row(list, "三国志·霸业20元代金券");
        assertTrue(AppStart.texts(row).contains("领取"));
        row.findViewById(R.id.iv_get).performClick();
        AppTestSupport.settle(1500);
        assertEquals("领取成功", lastToast());
        assertTrue(AppStart.texts(row(list, "三国志·霸业20元代金券")).contains("已领"));
        // One claim takes exactly one from the stock; the delta of 0 allows no rounding.
        assertEquals(stock - 1, State.num(seeded, "stock"), 0);
        List<JsonObject> mine = items("uservouchers", "w9claim");
        assertEquals(1, mine.size());
        assertEquals("2", State.str(mine.get(0), "voucherid"));
        // A newly claimed voucher is stored with status 0, the unused state.
        assertEquals("0", State.str(mine.get(0), "status"));

        // All vouchers: the claimed one shows as taken; its 我的抵扣券 link lists it as usable.
        main.findViewById(R.id.tv_all_deduction).performClick();
        AllVoucherActivity all = AppTestSupport.open(AllVoucherActivity.class);
        RecyclerView allList = all.findViewById(R.id.recycler);
        assertTrue(AppStart.texts(row(allList, "三国志·霸业20元代金券")).contains("已领"));
        // A voucher the user has not claimed still offers 领取 on this screen.
        assertTrue(AppStart.texts(row(allList, "剑影江湖50元代金券")).contains("领取"));
        assertFalse(AppStart.texts(allList).contains("星海战纪30元代金券"));
        // The title bar's right link opens the user's own vouchers.
        AppTestSupport.click(all, R.id.tv_right);
        MyDiKouQuanActivity my = AppTestSupport.open(MyDiKouQuanActivity.class);
        List<String> texts = AppStart.texts(my.findViewById(R.id.torvano_my_dikouquan_list));
        assertTrue(texts.toString(), texts.contains("三国志·霸业"));
        assertTrue(texts.contains("20"));
        assertTrue(texts.contains("立即使用"));
    }

    @Test
    public void myVouchersUnusedAndUsedAndTheRules() throws Exception {
        AppTestSupport.newAccount("w9mine");
        // Seeds a voucher with status 1 directly into the user's list; the list should show it as
        // 已使用.
        JsonObject used = new JsonObject();
        used.addProperty("id", "9901");
        used.addProperty("username", "w9mine");
        used.addProperty("voucherid", "1");
        used.addProperty("gameid", "1");
        used.addProperty("money", "10");
        used.addProperty("status", "1");
        used.addProperty("endtime", "2027-12-31");
        state().list("uservouchers").add(used);
        // deepCopy keeps the edits below off the used voucher, which has already been stored.
        JsonObject expired = used.deepCopy();
        expired.addProperty("id", "9902");
        expired.addProperty("voucherid", "5");
        expired.addProperty("gameid", "4");
        expired.addProperty("money", "30");
        // This one is still status 0, yet the list should show it as 已过期, going by its endtime.
        expired.addProperty("status", "0");
        expired.addProperty("endtime", "2023-11-14");
        state().list("uservouchers").add(expired);

        AppTestSupport.savedSession("w9mine");
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(2000);
        AppTestSupport.drainStarted();
        main.findViewById(R.id.layout_discount).performClick();
        MyDiKouQuanActivity my = AppTestSupport.open(MyDiKouQuanActivity.class);
        ListView list = my.findViewById(R.id.torvano_my_dikouquan_list);
        // Both seeded vouchers show, one row each.
        assertEquals(2, list.getChildCount());
        assertTrue(AppStart.texts(row(list, "剑影江湖")).contains("已使用"));
        assertTrue(AppStart.texts(row(list, "星海战纪")).contains("已过期"));

        // The rules link shows the rules the server keeps.
        AppTestSupport.click(my, R.id.torvano_my_dikouquan_rule);
        DiKouShuoMingActivity rules = AppTestSupport.open(DiKouShuoMingActivity.class);
        String text = AppTestSupport.text(rules, R.id.torvano_dikou_shuoming_text);
        List<String> lines = new ArrayList<>();
        for (JsonElement line : state().list("voucherrule")) {
            lines.add(line.getAsString());
        }
        // The screen's text must be the server's rule lines joined with newlines, in list order.
        assertEquals(String.join("\n", lines), text);

        // A failed reply (HTTP 500) is told as a network error instead of going unanswered.
        StandInServer.Handler rulesReply = AppTestSupport.server().handler("stat/voucherrule");
        AppTestSupport.server().on("stat/voucherrule", r -> {
            throw new IllegalStateException("rules unavailable");
        });
        try {
            AppTestSupport.click(my, R.id.torvano_my_dikouquan_rule);
            AppTestSupport.open(DiKouShuoMingActivity.class);
            assertEquals("网络不稳定请求超时!", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restore in finally so the failing handler does not outlive this test.
            AppTestSupport.server().on("stat/voucherrule", rulesReply);
        }
    }

    @Test
    public void claimFromAGamesVouchers() throws Exception {
        AppTestSupport.newAccount("w9game");
        // A test voucher for game 3 with a stock of 5.
        voucher("vouchers", "w9g1", "3", "幻灵物语8元测试券", 5);
        AppTestSupport.savedSession("w9game");
        AppTestSupport.startApp();

        // As the game page's discount row starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class);
        intent.putExtra("gamename", "幻灵物语");
        intent.putExtra("gameid", "3");
        DiscountActivity discount = AppTestSupport.open(DiscountActivity.class, intent);
        ListView list = discount.findViewById(R.id.torvano_adget_listview);
        View row = row(list, "幻灵物语8元测试券");
        assertTrue(AppStart.texts(row).contains("立即领取"));
        row.findViewById(R.id.torvano_dikouquan_submit).performClick();
        AppTestSupport.settle(1500);
        assertEquals("领取成功", lastToast());
        assertTrue(AppStart.texts(row(list, "幻灵物语8元测试券")).contains("已领取"));
        // The stock dropped from 5 to 4.
        assertEquals(4, State.num(state().find("vouchers", "id", "w9g1"), "stock"), 0);

        // A second claim of the same voucher is refused, and nothing more is taken.
        row(list, "幻灵物语8元测试券").findViewById(R.id.torvano_dikouquan_submit).performClick();
        AppTestSupport.settle(1500);
        assertEquals("您已领取过该抵扣券", lastToast());
        // Still 4 after the second claim, and the user still holds one voucher.
        assertEquals(4, State.num(state().find("vouchers", "id", "w9g1"), "stock"), 0);
        assertEquals(1, items("uservouchers", "w9game").size());
    }

    @Test
    public void commonVouchersClaimedTillTheStockRunsOut() throws Exception {
        AppTestSupport.newAccount("w9common1");
        AppTestSupport.newAccount("w9common2");
        // A common voucher (game 0) with a stock of one, so a single claim empties it.
        voucher("commonvouchers", "w9c1", "0", "通用测试券仅一张", 1);

        MainActivity main = welfareTab("w9common1");
        NewDeductionActivity common = openCommonVouchers(main);
        RecyclerView list = common.findViewById(R.id.recycler);
        assertFalse(AppStart.texts(list).contains("国庆通用10元抵扣券"));
        row(list, "通用测试券仅一张").findViewById(R.id.torvano_dikouquan_submit).performClick();
        AppTestSupport.settle(1500);
        assertEquals("领取成功", lastToast());
        assertTrue(AppStart.texts(row(list, "通用测试券仅一张")).contains("已领取"));
        // The last unit is gone: the stock is 0, and the claimed voucher carries game 0.
        assertEquals(0, State.num(state().find("commonvouchers", "id", "w9c1"), "stock"), 0);
        assertEquals("0", State.str(items("uservouchers", "w9common1").get(0), "gameid"));

        // The stock is gone: another user is no longer offered it.
        AppTestSupport.closeApp();
        main = welfareTab("w9common2");
        common = openCommonVouchers(main);
        List<String> texts = AppStart.texts(common.findViewById(R.id.recycler));
        assertTrue(texts.contains("全场通用3元抵扣券"));
        assertFalse(texts.contains("通用测试券仅一张"));
    }

    /**
     * Clicks each banner slide until one starts the common-voucher screen, then opens that screen
     * with the intent the slide used. If no slide does, the test fails.
     */
    static NewDeductionActivity openCommonVouchers(MainActivity main) throws Exception {
        ViewPager pager = (ViewPager) ((ViewGroup) tab(main).findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent intent = AppTestSupport.started(NewDeductionActivity.class);
            if (intent != null) {
                return AppTestSupport.open(NewDeductionActivity.class, intent);
            }
        }
        throw new AssertionError("no common-voucher banner");
    }

    /** From the tab's month-card icon to the order, paid the chosen way (from the balance: the pay-password screen opens). */
    static MonthCardActivity pay(MainActivity main, int method) throws Exception {
        // The flow runs in this order: the month-card icon, the buy button, an order popup that
        // must show the price 50, the pay-method popup, the chosen method, and the pay button.
        row((RecyclerView) tab(main).findViewById(R.id.rv_index_icon), "狐玩月卡").performClick();
        MonthCardActivity card = AppTestSupport.open(MonthCardActivity.class);
        AppTestSupport.click(card, R.id.tv_buy);
        PopupWindow order = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppStart.texts(order.getContentView()).contains("50"));
        order.getContentView().findViewById(R.id.layout_game_pay).performClick();
        AppTestSupport.settle(1500);
        // The method popup must offer the balance of 100.00 the new account holds.
        PopupWindow methods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppStart.texts(methods.getContentView()).toString(),
                AppStart.texts(methods.getContentView()).contains("米币（余额100.00）"));
        methods.getContentView().findViewById(method).performClick();
        order.getContentView().findViewById(R.id.tv_pay).performClick();
        // Paying from the balance does not wait, because it opens the pay-password screen instead;
        // the other methods wait for the order request.
        AppTestSupport.settle(method == R.id.layout_moneypay ? 0 : 1500);
        return card;
    }

    /**
     * Index i holds the keypad key for digit i, so a digit's char value minus '0' picks its key:
     * '6' gives index 6.
     */
    static final int[] KEYS = {R.id.torvano_aipp_keybord_0, R.id.torvano_aipp_keybord_1, R.id.torvano_aipp_keybord_2,
            R.id.torvano_aipp_keybord_3, R.id.torvano_aipp_keybord_4, R.id.torvano_aipp_keybord_5,
            R.id.torvano_aipp_keybord_6, R.id.torvano_aipp_keybord_7, R.id.torvano_aipp_keybord_8,
            R.id.torvano_aipp_keybord_9};

    /** Types the six digits on the password screen the card asked for and hands its result back. */
    static void enterPassword(MonthCardActivity card, String digits) throws Exception {
        // The card screen must have asked for a result from the pay-password screen; that request
        // is opened as an activity.
        Intent asked = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(InputGameRechargePWDActivity.class.getName(), asked.getComponent().getClassName());
        InputGameRechargePWDActivity pwd = AppTestSupport.open(InputGameRechargePWDActivity.class, asked);
        for (char c : digits.toCharArray()) {
            // Only digits 0 to 9 map to a key; any other character falls outside KEYS.
            pwd.findViewById(KEYS[c - '0']).performClick();
        }
        // The password screen finishes on its own once the digits are typed.
        assertTrue(pwd.isFinishing());
        // The password screen's result code and intent are handed back to the card screen as its
        // activity result, and the card then pays with it.
        shadowOf(card).receiveResult(asked, shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        AppTestSupport.settle(1800);
    }

    @Test
    public void buyMonthCardFromBalanceWithPayPassword() throws Exception {
        AppTestSupport.newAccount("w9card");
        MainActivity main = welfareTab("w9card");
        // A new account has no running card, so the card's time view is hidden.
        assertEquals(View.GONE, tab(main).findViewById(R.id.tv_times).getVisibility());

        // A WeChat order is billing: it is recorded and stays unpaid.
        pay(main, R.id.layout_wx_pay);
        List<JsonObject> orders = items("monthcardorders", "w9card");
        assertEquals(1, orders.size());
        // The WeChat order is recorded with paytype wxpay and status 0, which means unpaid.
        assertEquals("wxpay", State.str(orders.get(0), "paytype"));
        assertEquals("0", State.str(orders.get(0), "status"));

        // A wrong pay password is refused: nothing is paid and the card is not given.
        MonthCardActivity card = pay(main, R.id.layout_moneypay);
        enterPassword(card, "654321");
        assertEquals("密码错误", lastToast());
        assertFalse(card.isFinishing());
        JsonObject account = state().account("w9card");
        // After the refusal, the balance is still 100.00 and monthtime stays empty.
        assertEquals("100.00", State.str(account, "money"));
        assertEquals("", State.str(account, "monthtime"));

        // The right one pays 50 from the balance and runs the card for 30 days.
        card = pay(main, R.id.layout_moneypay);
        enterPassword(card, "123456");
        assertEquals("购买成功", lastToast());
        assertTrue(card.isFinishing());
        // 100.00 minus the price of 50 leaves 50.00.
        assertEquals("50.00", State.str(account, "money"));
        // 30 days are 2592000 seconds. Because now is read after the purchase, the difference can
        // fall a little short, and integer division then gives 29, so either value passes.
        long days = (long) (State.num(account, "monthtime") - State.now()) / 86400;
        assertTrue(String.valueOf(days), days == 29 || days == 30);
        assertEquals(View.VISIBLE, tab(main).findViewById(R.id.tv_times).getVisibility());
        // Once the card is running, the tab shows both its time and the daily-voucher button.
        assertEquals(View.VISIBLE, tab(main).findViewById(R.id.tv_coupon).getVisibility());
    }

    @Test
    public void monthCardHolderClaimsTheDailyVoucherOnce() throws Exception {
        JsonObject account = AppTestSupport.newAccount("w9daily");
        // The card runs for ten more days, so the daily voucher can be claimed.
        account.addProperty("monthtime", String.valueOf(State.now() + 10 * 86400));
        MainActivity main = welfareTab("w9daily");
        View coupon = tab(main).findViewById(R.id.tv_coupon);
        assertEquals(View.VISIBLE, coupon.getVisibility());

        coupon.performClick();
        AppTestSupport.settle(1500);
        // The button hides after the claim, a single month-card voucher is added and its claim is
        // logged.
        assertEquals(View.GONE, coupon.getVisibility());
        List<JsonObject> mine = items("uservouchers", "w9daily");
        assertEquals(1, mine.size());
        assertEquals("月卡专享5元抵扣券", State.str(mine.get(0), "title"));
        assertEquals(1, items("monthvoucherlogs", "w9daily").size());

        // The month card screen then shows the card's end and no claim button.
        row((RecyclerView) tab(main).findViewById(R.id.rv_index_icon), "狐玩月卡").performClick();
        MonthCardActivity card = AppTestSupport.open(MonthCardActivity.class);
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_show_time).getVisibility());
        // A card holder sees the card's end time and no buy button.
        assertEquals(View.GONE, card.findViewById(R.id.tv_buy).getVisibility());

        // Today's voucher is had: a screen opened before the claim is refused a second one.
        Intent stale = new Intent(RuntimeEnvironment.getApplication(), MonthCardActivity.class);
        stale.putExtra("monthtime", State.str(account, "monthtime"));
        stale.putExtra("ismonthvip", "1");
        stale.putExtra("is_receive_vipvoucher", "0");
        MonthCardActivity again = AppTestSupport.open(MonthCardActivity.class, stale);
        AppTestSupport.click(again, R.id.tv_buy);
        // The server refuses the second daily voucher, and the user still holds one.
        assertEquals("今日抵扣券已领取", lastToast());
        assertEquals(1, items("uservouchers", "w9daily").size());
    }
}
