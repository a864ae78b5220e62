package com.torvano.gameapp.platform.recharge;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.torvano.gameapp.platform.control.GameCoinSuccessActivity;
import com.torvano.gameapp.platform.control.InputGameRechargePWDActivity;
import com.torvano.gameapp.platform.control.MiCoinReChargeActivity;
import com.torvano.gameapp.platform.control.NetEaseCoinActivity;
import com.torvano.gameapp.platform.control.NewMiCoinListActivity;
import com.torvano.gameapp.platform.control.NoticeDetailsActivity;
import com.torvano.gameapp.platform.control.QQCoinActivity;
import com.torvano.gameapp.platform.control.ReChargeGameCoinActivity;
import com.torvano.gameapp.platform.control.ReChargeNoticeActivity;
import com.torvano.gameapp.platform.control.SelectDiscountActivity;
import com.torvano.gameapp.platform.control.SingleGameRechargeNoticeActivity;
import com.torvano.gameapp.platform.control.WmCoinActivity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.MainRechangeOrderDaiActivity;
import com.torvano.gameapp.platform.control.MainRechangeOrderListActivity;
import com.torvano.gameapp.platform.control.MemberRechargeActivity;
import com.torvano.gameapp.platform.control.MianRechangeSuccActivity;
import com.torvano.gameapp.platform.control.OrderMsgActivity;
import com.torvano.gameapp.platform.fragment.RechargeCenterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * The recharge jobs against the server stand-in, from the 充值 tab: the recharge centre, a member
 * recharge of a game account (account check, first-charge rate, vouchers, pay from the balance,
 * Alipay and WeChat), the orders, the notices, point cards and the platform coin.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    /** The first hot game on the recharge centre, and the channel the tests recharge in. */
    private static final String GAME = "传奇霸主";
    /**
     * The recharge channel the seeded orders belong to; a paid order under it is what puts player3
     * on the renewal rate.
     */
    private static final String APPID = "com.example.game7.official";

    /**
     * Runs before every test so each one logs in for itself through savedSession.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Closes the app after every test so its screens are not left for the next one.
        AppTestSupport.closeApp();
    }

    private static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    /** The app started with the user logged in, on its 充值 tab. */
    private static RechargeCenterFragment rechargeTab(String username) throws Exception {
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        // The 充值 tab; the settle lets its hot games, recent games and notices load before rows are
        // searched.
        main.findViewById(R.id.layout_bottom_rechange).performClick();
        AppTestSupport.settle(2500);
        AppTestSupport.drainStarted();
        // Found by its class name as tag; the cast result is null if the tab was never added.
        return (RechargeCenterFragment) main.getSupportFragmentManager().findFragmentByTag(RechargeCenterFragment.class.getName());
    }

    /** The hot game's 充值 button on the first page, then the channel picker it opens. */
    private static PopupWindow channelPicker(RechargeCenterFragment tab, String game) throws Exception {
        // Only the first page of the hot games pager is searched.
        ViewPager pager = tab.getView().findViewById(R.id.vp_hot);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // row finds the game's row that has a 充值 button, and the button itself is clicked, not the
        // row.
        row(page.getView(), R.id.tv_rechange, game).findViewById(R.id.tv_rechange).performClick();
        AppTestSupport.settle(2000);
        // The picker is a PopupWindow, so it is fetched from the application's shadow rather than
        // from an activity.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    /** The member recharge screen of the game's channel, picked from the channel picker. */
    private static MemberRechargeActivity memberRecharge(String username, String channel) throws Exception {
        PopupWindow pop = channelPicker(rechargeTab(username), GAME);
        // Matched by substring, so "官方" picks the row showing "官方(传奇霸主)".
        row(pop.getContentView(), R.id.tv_name, channel).performClick();
        return AppTestSupport.open(MemberRechargeActivity.class);
    }

    /** Types the game account and ends the entry (the Enter key), which checks it. */
    private static void account(MemberRechargeActivity recharge, String payusername) throws InterruptedException {
        AppTestSupport.type(recharge, R.id.et_account, payusername);
        // The Enter key down ends the account entry, which sends the check; the settle waits for
        // its answer.
        recharge.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppTestSupport.settle(2500);
    }

    /** 提交, then the pay sheet; method is the pay-method row to pick first (0 keeps Alipay). */
    private static View paySheet(MemberRechargeActivity recharge, int method) throws InterruptedException {
        // 提交 opens the pay sheet popup, which defaults to Alipay.
        AppTestSupport.click(recharge, R.id.tv_sumbit);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (method != 0) {
            // This opens a second popup listing the methods; the latest popup is then that list,
            // and method is a view id in it.
            sheet.findViewById(R.id.layout_game_pay).performClick();
            AppTestSupport.settle(1500);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(method).performClick();
        }
        // The first sheet is returned, because its 支付 button is the one the caller presses.
        return sheet;
    }

    /** Six digits on the pay-password keypad (widget.alipay.PasswordKeypad, its keys tagged with their digit). */
    private static void keypad(MemberRechargeActivity recharge, String digits) throws InterruptedException {
        AppTestSupport.settle(300);
        // The keypad is a DialogFragment added under the tag "PasswordKeypad"; each key is found
        // by a tag equal to its digit, so a character with no such key makes the click fail on
        // null.
        DialogFragment keypad = (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
        assertNotNull(keypad);
        View keys = keypad.getView();
        for (char c : digits.toCharArray()) {
            keys.findViewWithTag(String.valueOf(c)).performClick();
        }
        // Waits for the pay request the sixth digit sends.
        AppTestSupport.settle(2500);
    }

    /** The list row (a child of a RecyclerView under root) that holds a view with that id (0: any) and shows text. */
    static View row(View root, int id, String text) {
        // Every RecyclerView under root, outer lists first, is measured 1080 wide and at most 4000
        // high, then laid out so its rows become children.
        for (RecyclerView list : lists(root, new ArrayList<RecyclerView>())) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            // Only laid-out children are checked, so a row beyond the 4000-pixel height is never
            // found.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // id 0 skips the id check; text is matched against the joined text list, so any
                // substring of a row's texts matches, and the first matching row in list order
                // wins.
                if ((id == 0 || child.findViewById(id) != null) && AppStart.texts(child).toString().contains(text)) {
                    return child;
                }
            }
        }
        // The failure lists every text under root to show what was there instead.
        throw new AssertionError("no row " + text + " in " + AppStart.texts(root));
    }

    /**
     * Pre-order: a RecyclerView is added before any nested in it, and out is filled in place and
     * returned.
     */
    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<JsonObject> orders(String username) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        // Kept in the list's order, so index 0 is the user's first recharge order.
        for (JsonElement e : state().list("rechargeorders")) {
            if (username.equals(State.str(e.getAsJsonObject(), "username"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String money(String username) throws Exception {
        return State.str(state().account(username), "money");
    }

    /** A voucher of the recharge game held by the user (a claim of a voucher the test defines). */
    private static JsonObject voucher(String username, String price, String limit, boolean firstOnly) throws Exception {
        JsonObject v = new JsonObject();
        // The id is built from user and price, so two vouchers of one user need different prices.
        v.addProperty("id", "rc-" + username + "-" + price);
        v.addProperty("gameid", "7");
        v.addProperty("title", GAME + price + "元代金券");
        v.addProperty("price", price);
        // limit is the amount a recharge must reach before the voucher applies; 40 is below both
        // 50 and 60 in the rule test.
        v.addProperty("limit", limit);
        v.addProperty("start_time", "1717000000");
        v.addProperty("end_time", "1893456000");
        v.addProperty("stock", 0);
        v.addProperty("hot", "0");
        // "1" limits the voucher to a first charge.
        v.addProperty("first_buy", firstOnly ? "1" : "0");
        state().list("vouchers").add(v);
        JsonObject claim = new JsonObject();
        claim.addProperty("id", state().newId());
        claim.addProperty("username", username);
        claim.addProperty("voucherid", v.get("id").getAsString());
        claim.addProperty("gameid", "7");
        claim.addProperty("money", price);
        // Status "0" is an unused claim; paying with it sets "1".
        claim.addProperty("status", "0");
        state().list("uservouchers").add(claim);
        // The claim is the live record, so tests can later read whether paying used it.
        return claim;
    }

    @Test
    public void payFromTheBalanceWithAVoucherShowsSuccessAndTheOrder() throws Exception {
        // Two accounts: the payer and the game account being recharged.
        AppTestSupport.newAccount("rc_pay");
        AppTestSupport.newAccount("rc_pay_game");
        // A 10 voucher usable from 50, not limited to a first charge.
        JsonObject claim = voucher("rc_pay", "10", "50", false);
        MemberRechargeActivity recharge = memberRecharge("rc_pay", "官方");
        account(recharge, "rc_pay_game");
        assertEquals("充值账号", AppTestSupport.text(recharge, R.id.tv_prompt_info));
        // The game account has no paid order yet, so the first-charge rate applies.
        assertEquals("首充1.6折", AppTestSupport.text(recharge, R.id.et_discount));
        AppTestSupport.type(recharge, R.id.et_money, "100");
        // The voucher the amount allows comes off before the first-charge rate: (100 - 10) x 1.6 / 10.
        assertEquals("-￥10.0", AppTestSupport.text(recharge, R.id.tv_discount_coupon));
        assertEquals("14.4", AppTestSupport.text(recharge, R.id.tv_discount_money));

        // Picks 米币 (the balance) from the method list.
        View sheet = paySheet(recharge, R.id.layout_moneypay);
        assertEquals("米币", ((TextView) sheet.findViewById(R.id.tv_pay_type)).getText().toString());
        sheet.findViewById(R.id.tv_pay).performClick();
        keypad(recharge, "123456");

        // 85.60 = the payer's 100.00 - the 14.40 paid.
        assertEquals("85.60", money("rc_pay"));
        // The voucher claim is marked used by the payment.
        assertEquals("1", State.str(claim, "status"));
        JsonObject order = orders("rc_pay").get(0);
        // mib_status "1" is a paid order, recorded for the game account, not the payer.
        assertEquals("1", State.str(order, "mib_status"));
        assertEquals("14.40", State.str(order, "mib_amount"));
        assertEquals("rc_pay_game", State.str(order, "to_username"));
        MianRechangeSuccActivity success = AppTestSupport.open(MianRechangeSuccActivity.class);
        // The success screen replaces the recharge screen.
        assertTrue(recharge.isFinishing());
        AppTestSupport.click(success, R.id.torvano_rechange_succ_see);
        MainRechangeOrderListActivity list = AppTestSupport.open(MainRechangeOrderListActivity.class);
        List<String> texts = AppTestSupport.texts(list);
        assertTrue(texts.toString(), texts.contains("rc_pay_game"));
        assertTrue(texts.contains("￥14.40"));
        assertTrue(texts.contains("充值成功"));
        // 订单消息 (OrderMsgActivity, which the message centre starts plainly) has the order's message.
        OrderMsgActivity messages = AppTestSupport.open(OrderMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderMsgActivity.class));
        AppTestSupport.settle(1200);   // its reply is held back a second
        // 100.00 is the amount credited, as against the 14.40 paid.
        assertTrue(AppTestSupport.texts(messages).containsAll(List.of(GAME + " 充值成功", "100.00")));
    }

    @Test
    public void rechargeCentreOffersAGamesChannelsAndRemovesARecentGame() throws Exception {
        AppTestSupport.newAccount("rc_centre");
        // Two recent games for this user, by game id and channel; game 5 is the one deleted below.
        for (String[] kept : new String[][]{{"1", "com.example.game1.hw"}, {"5", "com.example.game5.official"}}) {
            JsonObject f = new JsonObject();
            f.addProperty("username", "rc_centre");
            f.addProperty("gameid", kept[0]);
            f.addProperty("time", "2026-12-01 09:00:00");
            f.addProperty("appid", kept[1]);
            state().list("gamefavo").add(f);
        }
        RechargeCenterFragment tab = rechargeTab("rc_centre");
        View recent = tab.getView().findViewById(R.id.rv_recently);
        // A long press puts the recent games in delete mode; a game's delete button drops it here and on the server.
        row(recent, R.id.iv_del, "仙途问道").performLongClick();
        // Looked up again after the long press, and its delete button must now be visible.
        View del = row(recent, R.id.iv_del, "仙途问道").findViewById(R.id.iv_del);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        AppTestSupport.settle(1500);
        // The deleted game is gone from the list while the other recent game stays.
        List<String> kept = AppStart.texts(recent);
        assertFalse(kept.contains("仙途问道"));
        assertTrue(kept.contains("剑影江湖"));
        // No favourite of game 5 is left for this user in the server's State.
        for (JsonElement e : state().list("gamefavo")) {
            JsonObject f = e.getAsJsonObject();
            assertFalse("rc_centre".equals(State.str(f, "username")) && "5".equals(State.str(f, "gameid")));
        }

        // The hot game's 充值 button: the channels it can be recharged in, each with its rates.
        PopupWindow pop = channelPicker(tab, GAME);
        List<String> channels = AppStart.texts(pop.getContentView());
        // Each channel is named with the game in brackets, and each row shows its first-charge and
        // renewal rates.
        assertTrue(channels.toString(), channels.contains("官方(传奇霸主)") && channels.contains("应用宝(传奇霸主)"));
        assertTrue(channels.contains("首充2.2/续充2.5"));
        // "华为" matches its channel row by substring.
        row(pop.getContentView(), R.id.tv_name, "华为").performClick();
        Intent member = AppTestSupport.started(MemberRechargeActivity.class);
        MemberRechargeActivity recharge = AppTestSupport.open(MemberRechargeActivity.class, member);
        // The recharge screen shows the same rates in its own spacing.
        assertEquals("首充2.2 /续充 2.5", AppTestSupport.text(recharge, R.id.tv_rechange_info));
        assertEquals("华为", AppTestSupport.text(recharge, R.id.tv_top));
    }

    @Test
    public void wrongPayPasswordLowBalanceAndBadAccountsAreRefused() throws Exception {
        AppTestSupport.newAccount("rc_refuse");
        // Nothing is typed into the account field at first.
        MemberRechargeActivity recharge = memberRecharge("rc_refuse", "官方");
        // No account: caught before anything is sent.
        AppTestSupport.type(recharge, R.id.et_money, "100");
        // Submitting with no account is caught before any request is sent.
        AppTestSupport.click(recharge, R.id.tv_sumbit);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        // An account the platform does not know is refused by the check.
        account(recharge, "rc_nobody");
        // The check's answer shows under the account field.
        assertEquals("该账号不存在，请核对充值账号", AppTestSupport.text(recharge, R.id.tv_prompt_info));
        AppTestSupport.type(recharge, R.id.et_money, "100");
        AppTestSupport.click(recharge, R.id.tv_sumbit);
        // Submitting after a failed check is refused with a toast.
        assertEquals("请填写正确的充值账号！", ShadowToast.getTextOfLatestToast());

        // The payer's own account, which the check accepts.
        account(recharge, "rc_refuse");
        AppTestSupport.type(recharge, R.id.et_money, "100");
        paySheet(recharge, R.id.layout_moneypay).findViewById(R.id.tv_pay).performClick();
        // A wrong password; 123456 is the one the other tests pay with.
        keypad(recharge, "654321");
        DialogFragment keys = (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
        // The keypad stays open with the error, the screen stays, and no money or order moves.
        assertTrue(AppStart.texts(keys.getView()).contains("密码错误"));
        assertFalse(recharge.isFinishing());
        assertEquals("100.00", money("rc_refuse"));
        assertTrue(orders("rc_refuse").isEmpty());

        // 16.00 to pay against 10.00 held.
        state().account("rc_refuse").addProperty("money", "10.00");
        // The keypad is dismissed so the next pay starts a fresh one.
        keys.dismiss();
        paySheet(recharge, R.id.layout_moneypay).findViewById(R.id.tv_pay).performClick();
        AppTestSupport.settle(300);
        // 100 x 1.6 / 10 = 16.00 exceeds the 10.00 held, so the payment is refused with a toast,
        // before any order.
        assertEquals("米币余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(orders("rc_refuse").isEmpty());
        assertEquals("10.00", money("rc_refuse"));
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        AppTestSupport.newAccount("rc_bill");
        MemberRechargeActivity recharge = memberRecharge("rc_bill", "官方");
        account(recharge, "rc_bill");
        AppTestSupport.type(recharge, R.id.et_money, "50");
        // 0 keeps the sheet's default method, Alipay.
        View sheet = paySheet(recharge, 0);
        assertEquals("支付宝", ((TextView) sheet.findViewById(R.id.tv_pay_type)).getText().toString());
        sheet.findViewById(R.id.tv_pay).performClick();
        AppTestSupport.settle(1500);
        // A second pay sheet, switched to WeChat.
        paySheet(recharge, R.id.layout_wx_pay).findViewById(R.id.tv_pay).performClick();
        AppTestSupport.settle(1500);

        // Each payment attempt writes its own order, in the order they were made.
        List<JsonObject> orders = orders("rc_bill");
        assertEquals(2, orders.size());
        assertEquals("支付宝", State.str(orders.get(0), "paytype_name"));
        assertEquals("微信支付", State.str(orders.get(1), "paytype_name"));
        for (JsonObject order : orders) {
            // Both stay unpaid at 50 x 1.6 / 10 = 8.00.
            assertEquals("0", State.str(order, "mib_status"));
            assertEquals("8.00", State.str(order, "mib_amount"));
        }
        // The balance is untouched and no success screen opens.
        assertEquals("100.00", money("rc_bill"));
        assertNull(AppTestSupport.started(MianRechangeSuccActivity.class));
        // An unpaid order does not use up the first charge.
        recharge.finish();
        // A fresh recharge screen after finishing the old one.
        MemberRechargeActivity again = memberRecharge("rc_bill", "官方");
        account(again, "rc_bill");
        assertEquals("首充1.6折", AppTestSupport.text(again, R.id.et_discount));
    }

    @Test
    public void firstChargeRateAndVouchersFollowTheAccountsOrders() throws Exception {
        AppTestSupport.newAccount("rc_rule");
        // A first-charge-only voucher of 20 from 50, then an ordinary voucher of 5 from 60.
        JsonObject firstOnly = voucher("rc_rule", "20", "50", true);
        voucher("rc_rule", "5", "60", false);
        // A paid order of player3 in this channel.
        JsonObject paid = new JsonObject();
        paid.addProperty("mib_sn", "MIB-rc-rule");
        paid.addProperty("username", "player3");
        paid.addProperty("appid", APPID);
        paid.addProperty("to_username", "player3");
        paid.addProperty("mib_status", "1");
        paid.addProperty("mib_updatetime", "1733000000");
        state().list("rechargeorders").add(paid);

        MemberRechargeActivity recharge = memberRecharge("rc_rule", "官方");
        // player3 has a paid order in this channel: the renewal rate, and no first-charge voucher.
        account(recharge, "player3");
        // That paid order puts player3 on the renewal rate.
        assertEquals("续充1.8折", AppTestSupport.text(recharge, R.id.et_discount));
        AppTestSupport.type(recharge, R.id.et_money, "100");
        // The first-only voucher does not apply, so only the 5 comes off.
        assertEquals("-￥5.0", AppTestSupport.text(recharge, R.id.tv_discount_coupon));
        // 17.1 = (100 - 5) x 1.8 / 10.
        assertEquals("17.1", AppTestSupport.text(recharge, R.id.tv_discount_money));
        // Below every voucher's threshold: the plain rate.
        AppTestSupport.type(recharge, R.id.et_money, "40");
        // 40 is below both thresholds, so no voucher; 7.2 = 40 x 1.8 / 10.
        assertEquals("", AppTestSupport.text(recharge, R.id.tv_discount_coupon));
        assertEquals("7.2", AppTestSupport.text(recharge, R.id.tv_discount_money));
        // Back to 100 so the 20 voucher would reach its threshold in the picker.
        AppTestSupport.type(recharge, R.id.et_money, "100");
        AppTestSupport.click(recharge, R.id.layout_select_discount);
        SelectDiscountActivity pick = AppTestSupport.open(SelectDiscountActivity.class);
        row(pick.getWindow().getDecorView(), R.id.tv_money_num, GAME + "20元代金券").performClick();
        // Picking the first-only voucher for a renewal is refused with a toast, and the picker
        // stays open.
        assertEquals("该抵扣券仅限首充使用", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
        pick.finish();

        // A new account is on its first charge: the first-charge rate and the bigger first-charge voucher.
        AppTestSupport.newAccount("rc_rule_new");
        // The same screen, checked again for a new account.
        account(recharge, "rc_rule_new");
        assertEquals("首充1.6折", AppTestSupport.text(recharge, R.id.et_discount));
        AppTestSupport.type(recharge, R.id.et_money, "100");
        // The bigger voucher wins: (100 - 20) x 1.6 / 10 = 12.8.
        assertEquals("-￥20.0", AppTestSupport.text(recharge, R.id.tv_discount_coupon));
        assertEquals("12.8", AppTestSupport.text(recharge, R.id.tv_discount_money));
        // Still "0": the vouchers were only shown, never paid with.
        assertEquals("0", State.str(firstOnly, "status"));
    }

    @Test
    public void ordersListAndOneOrdersDetail() throws Exception {
        AppTestSupport.newAccount("rc_orders");
        // A paid order whose fields are exactly what the list and detail screens show.
        JsonObject order = new JsonObject();
        order.addProperty("id", state().newId());
        order.addProperty("mib_sn", "MIB-rc-orders");
        order.addProperty("username", "rc_orders");
        order.addProperty("appid", APPID);
        order.addProperty("gamename", GAME);
        order.addProperty("agentname", "官方");
        order.addProperty("micon", "images/game7_icon.png");
        order.addProperty("to_username", "rc_orders_game");
        order.addProperty("mib_amount", "14.40");
        order.addProperty("getmibmoney", "100.00");
        order.addProperty("mib_rate", "首充1.6折");
        order.addProperty("paytype_name", "米币支付");
        order.addProperty("order_explain", "使用抵扣券抵扣10元");
        order.addProperty("mib_updatetime", "1733000000");
        order.addProperty("mib_status", "1");
        order.addProperty("statusname", "充值成功");
        order.addProperty("paycontent", "充值已到账，请进入游戏查收");
        state().list("rechargeorders").add(order);

        AppTestSupport.savedSession("rc_orders");
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(2000);
        AppTestSupport.drainStarted();
        // My orders is reached from the 我的 tab.
        main.findViewById(R.id.layout_order).performClick();
        MainRechangeOrderListActivity list = AppTestSupport.open(MainRechangeOrderListActivity.class);
        List<String> texts = AppTestSupport.texts(list);
        // The list shows the order as channel-game.
        assertTrue(texts.toString(), texts.contains("官方-" + GAME));
        assertTrue(texts.contains("￥14.40"));

        ListView rows = list.findViewById(R.id.torvano_amro_list);
        // Position 1 is clicked; the started intent must carry the order's mib_sn.
        rows.performItemClick(null, 1, 0);
        Intent detail = AppTestSupport.started(MainRechangeOrderDaiActivity.class);
        assertEquals("MIB-rc-orders", detail.getStringExtra("mib_sn"));
        MainRechangeOrderDaiActivity dai = AppTestSupport.open(MainRechangeOrderDaiActivity.class, detail);
        assertEquals("MIB-rc-orders", AppTestSupport.text(dai, R.id.torvano_amrod_no_number));
        assertEquals("￥14.40", AppTestSupport.text(dai, R.id.torvano_amrod_paid_money));
        // 85.60 = getmibmoney 100.00 - mib_amount 14.40.
        assertEquals("85.60", AppTestSupport.text(dai, R.id.torvano_amrod_delect_money));
        assertEquals("充值成功", AppTestSupport.text(dai, R.id.torvano_amrod_status));
        assertEquals("充值已到账，请进入游戏查收", AppTestSupport.text(dai, R.id.torvano_rechange_order_dai_title));
        assertEquals("使用抵扣券抵扣10元", AppTestSupport.text(dai, R.id.tv_desc));
    }

    @Test
    public void rechargeNoticesOneNoticeAndAGamesRechargeActivities() throws Exception {
        AppTestSupport.newAccount("rc_notice");
        RechargeCenterFragment tab = rechargeTab("rc_notice");
        // tv_all opens the full list of recharge notices.
        tab.getView().findViewById(R.id.tv_all).performClick();
        ReChargeNoticeActivity notices = AppTestSupport.open(ReChargeNoticeActivity.class);
        List<String> titles = AppTestSupport.texts(notices);
        // indexOf is -1 for a missing title, so only the second check's presence matters for the
        // first.
        assertTrue(titles.toString(), titles.indexOf("充值到账说明") < titles.indexOf("传奇霸主首充1.6折限时开启"));
        assertTrue(titles.contains("代金券使用规则调整"));
        // These two notices exist but are not shown in the recharge list.
        assertFalse(titles.contains("国庆充值返利活动"));
        assertFalse(titles.contains("平台服务器维护通知"));
        // id 0 matches any row that shows the title.
        row(notices.getWindow().getDecorView(), 0, "代金券使用规则调整").performClick();
        NoticeDetailsActivity notice = AppTestSupport.open(NoticeDetailsActivity.class);
        assertEquals("代金券使用规则调整", AppTestSupport.text(notice, R.id.tv_page_title));
        assertEquals("代金券满额可用，每单限用一张。", AppTestSupport.text(notice, R.id.tv_content));

        // The game's running recharge activities, from its member recharge screen.
        PopupWindow pop = channelPicker(tab, GAME);
        row(pop.getContentView(), R.id.tv_name, "官方").performClick();
        MemberRechargeActivity recharge = AppTestSupport.open(MemberRechargeActivity.class);
        // The game's recharge activities are counted on the recharge screen.
        assertEquals("<<有2个游戏内的充值活动>>", AppTestSupport.text(recharge, R.id.tv_activity_num));
        assertEquals("传奇霸主充值说明", AppTestSupport.text(recharge, R.id.tv_pay_rlue_title));
        AppTestSupport.click(recharge, R.id.tv_activity_num);
        SingleGameRechargeNoticeActivity activities = AppTestSupport.open(SingleGameRechargeNoticeActivity.class);
        View first = row(activities.getWindow().getDecorView(), R.id.tv_title, "1首充双倍返利");
        // The settle lets the second activity's row appear.
        AppTestSupport.settle(1500);
        assertTrue(AppStart.texts(activities.getWindow().getDecorView()).contains("2累充送神装"));
        // Tapping a title unfolds that activity's text.
        first.findViewById(R.id.layout_title).performClick();
        assertEquals("活动期间单笔首充满100元，额外返还同等元宝。", ((TextView) first.findViewById(R.id.tv_content)).getText().toString().trim());
        // The expanded row's view, reused for the other activity, shows that one folded.
        RecyclerView list = (RecyclerView) first.getParent();
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(first), 1);
        // Rebinding the expanded view for position 1 must fold it, so the expanded state does not
        // follow the reused view.
        assertEquals(View.GONE, first.findViewById(R.id.tv_content).getVisibility());
    }

    /** The 福利 tab's 点卡充值 entry (an entry icon the test puts up, then takes down) and the point-card channels. */
    private static ReChargeGameCoinActivity pointCards(String username) throws Exception {
        // A 福利 entry icon for point cards.
        JsonObject icon = new JsonObject();
        icon.addProperty("id", "rc-taoka");
        icon.addProperty("cn_name", "点卡充值");
        icon.addProperty("imgurl", "images/welfare_icon_taoka.png");
        icon.addProperty("caruoseltype", "taoka");
        icon.addProperty("sort", 9);
        icon.addProperty("status", "1");
        state().list("welfareicons").add(icon);
        // The icon is removed in finally, so it does not stay in the shared State even if
        // navigation fails.
        try {
            AppTestSupport.savedSession(username);
            MainActivity main = AppTestSupport.startApp();
            main.findViewById(R.id.bottom_navigation_message).performClick();
            AppTestSupport.settle(2500);
            AppTestSupport.drainStarted();
            // Matched among the rows that hold an image.
            row(main.getWindow().getDecorView(), R.id.iv_image, "点卡充值").performClick();
        } finally {
            state().list("welfareicons").remove(icon);
        }
        return AppTestSupport.open(ReChargeGameCoinActivity.class);
    }

    /** Pays the open pay sheet from the balance: the method, 支付, then the password screen's six digits. */
    private static void payCardFromBalance(Activity card, String digits) throws Exception {
        // 提交 opens the pay sheet first, then the balance method is picked from the list it opens.
        AppTestSupport.click(card, R.id.tv_sumbit);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.layout_game_pay).performClick();
        AppTestSupport.settle(1500);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_moneypay).performClick();
        // 支付 is on the first sheet, not on the method list.
        sheet.findViewById(R.id.tv_pay).performClick();
        Intent ask = AppTestSupport.started(InputGameRechargePWDActivity.class);
        InputGameRechargePWDActivity pwd = AppTestSupport.open(InputGameRechargePWDActivity.class, ask);
        // Keys are indexed by digit: c - '0' maps '3' to the third slot, torvano_aipp_keybord_3.
        int[] keys = {R.id.torvano_aipp_keybord_0, R.id.torvano_aipp_keybord_1, R.id.torvano_aipp_keybord_2,
                R.id.torvano_aipp_keybord_3, R.id.torvano_aipp_keybord_4, R.id.torvano_aipp_keybord_5,
                R.id.torvano_aipp_keybord_6, R.id.torvano_aipp_keybord_7, R.id.torvano_aipp_keybord_8,
                R.id.torvano_aipp_keybord_9};
        for (char c : digits.toCharArray()) {
            pwd.findViewById(keys[c - '0']).performClick();
        }
        // The password screen closes after the sixth digit.
        assertTrue(pwd.isFinishing());
        // The password screen was built apart from the card screen, so its result is handed back
        // by hand with receiveResult.
        shadowOf(card).receiveResult(ask, shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        AppTestSupport.settle(2000);
    }

    private static List<JsonObject> cardOrders(String username) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        // Point-card orders, kept in the list's order.
        for (JsonElement e : state().list("taokaorders")) {
            if (username.equals(State.str(e.getAsJsonObject(), "username"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    @Test
    public void qqCardFromTheBalance() throws Exception {
        AppTestSupport.newAccount("rc_qq");
        ReChargeGameCoinActivity channels = pointCards("rc_qq");
        List<String> names = AppTestSupport.texts(channels);
        // Channels are listed Q币, then 网易点券, then 完美点券.
        assertTrue(names.toString(), names.indexOf("Q币") < names.indexOf("网易点券") && names.indexOf("网易点券") < names.indexOf("完美点券"));
        row(channels.getWindow().getDecorView(), 0, "Q币").performClick();
        QQCoinActivity qq = AppTestSupport.open(QQCoinActivity.class);
        // tv_money shows 10.00 before a good is picked.
        assertEquals("10.00", AppTestSupport.text(qq, R.id.tv_money));
        // Picks the good priced 29.70.
        row(qq.getWindow().getDecorView(), 0, "29.70").performClick();
        AppTestSupport.type(qq, R.id.et_account, "10001");
        payCardFromBalance(qq, "123456");

        // 70.30 = 100.00 - 29.70.
        assertEquals("70.30", money("rc_qq"));
        JsonObject order = cardOrders("rc_qq").get(0);
        assertEquals("1", State.str(order, "status"));
        // comm_id "12" is the good picked.
        assertEquals("12", State.str(order, "comm_id"));
        assertEquals("10001", State.str(order, "payusername"));
        AppTestSupport.open(GameCoinSuccessActivity.class);
        assertTrue(qq.isFinishing());
    }

    @Test
    public void netEaseAndWmCardsFromTheBalance() throws Exception {
        AppTestSupport.newAccount("rc_cards");
        ReChargeGameCoinActivity channels = pointCards("rc_cards");
        row(channels.getWindow().getDecorView(), 0, "网易点券").performClick();
        NetEaseCoinActivity netEase = AppTestSupport.open(NetEaseCoinActivity.class);
        AppTestSupport.type(netEase, R.id.et_account, "pass@163.com");
        payCardFromBalance(netEase, "123456");
        // Ordered in the NetEase channel, for its goods: 15.00 off the balance.
        assertEquals("85.00", money("rc_cards"));
        // The NetEase order records its channel and good.
        JsonObject order = cardOrders("rc_cards").get(0);
        assertEquals("wycz", State.str(order, "agent"));
        assertEquals("21", State.str(order, "comm_id"));

        row(channels.getWindow().getDecorView(), 0, "完美点券").performClick();
        WmCoinActivity wm = AppTestSupport.open(WmCoinActivity.class);
        // The 完美 screen shows its game's name.
        assertEquals("诛仙", AppTestSupport.text(wm, R.id.tv_game_name));
        AppTestSupport.type(wm, R.id.et_account, "wm_player");
        AppTestSupport.click(wm, R.id.tv_sumbit);
        // Submitting without a district is refused with a toast before any pay sheet opens.
        assertEquals("请选择区服", ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(wm, R.id.layout_select_district);
        // The district list is a popup; 天音二区 is picked from it.
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 0, "天音二区").performClick();
        payCardFromBalance(wm, "123456");
        // 75.00 = 85.00 - 10.00.
        assertEquals("75.00", money("rc_cards"));
        order = cardOrders("rc_cards").get(1);
        assertEquals("wmcz", State.str(order, "agent"));
        // serid "102" is the picked district's id.
        assertEquals("102", State.str(order, "serid"));
        assertEquals("诛仙", State.str(order, "wmgamename"));

        // A channel with no goods on sale: submit has nothing to pay for, and the screen stays.
        List<JsonElement> netEaseGoods = new ArrayList<>();
        // The NetEase goods are collected first and removed in a separate loop, so the list is not
        // changed while it is being walked.
        for (JsonElement e : state().list("taokagoods")) {
            if ("wycz".equals(State.str(e.getAsJsonObject(), "agent"))) {
                netEaseGoods.add(e);
            }
        }
        // finally puts the goods back even if an assertion fails.
        try {
            for (JsonElement e : netEaseGoods) {
                state().list("taokagoods").remove(e);
            }
            row(channels.getWindow().getDecorView(), 0, "网易点券").performClick();
            NetEaseCoinActivity none = AppTestSupport.open(NetEaseCoinActivity.class);
            AppTestSupport.type(none, R.id.et_account, "pass@163.com");
            AppTestSupport.click(none, R.id.tv_sumbit);
            assertFalse(none.isFinishing());
            // Still the two orders from before: nothing was ordered.
            assertEquals(2, cardOrders("rc_cards").size());
        } finally {
            for (JsonElement e : netEaseGoods) {
                state().list("taokagoods").add(e);
            }
        }
    }

    @Test
    public void coinLogAndATopUpThatStaysUnpaid() throws Exception {
        AppTestSupport.newAccount("rc_coin");
        // Two pay logs, the older first in the list.
        String[][] logs = {{"1733000000", "会员充值-剑影江湖", "-31.00"}, {"1734000000", "购买Q币-10Q币", "-10.00"}};
        for (String[] l : logs) {
            JsonObject log = new JsonObject();
            log.addProperty("username", "rc_coin");
            log.addProperty("create_time", l[0]);
            log.addProperty("remark", l[1]);
            log.addProperty("logtype", "pay");
            log.addProperty("change_money", l[2]);
            log.addProperty("change_freeze", "0.00");
            state().list("moneylogs").add(log);
        }
        AppTestSupport.savedSession("rc_coin");
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(2000);
        AppTestSupport.drainStarted();
        main.findViewById(R.id.layout_mi_coin).performClick();
        NewMiCoinListActivity coin = AppTestSupport.open(NewMiCoinListActivity.class);
        assertEquals("100.00", AppTestSupport.text(coin, R.id.tv_mi_coin_money));
        // Throws if the row is missing, so it also waits for the list to show.
        row(coin.getWindow().getDecorView(), 0, "会员充值-剑影江湖");
        List<String> rows = AppStart.texts(coin.findViewById(R.id.recycler));
        // The newest move comes first.
        assertEquals(rows.toString(), "购买Q币-10Q币", rows.get(0));
        assertTrue(rows.indexOf("会员充值-剑影江湖") > 0);
        assertTrue(rows.contains("-31.00"));

        AppTestSupport.click(coin, R.id.tv_mi_coin_recharge);
        MiCoinReChargeActivity topUp = AppTestSupport.open(MiCoinReChargeActivity.class);
        // The 50 preset fills the amount field.
        AppTestSupport.click(topUp, R.id.tv_recharge_50);
        assertEquals("50", AppTestSupport.text(topUp, R.id.et_recharge_money));
        AppTestSupport.click(topUp, R.id.layout_wxpay);
        AppTestSupport.click(topUp, R.id.tv_sumbit);
        AppTestSupport.settle(500);
        JsonObject order = null;
        // Keeps the last matching order if there are several.
        for (JsonElement e : state().list("moneyorders")) {
            if ("rc_coin".equals(State.str(e.getAsJsonObject(), "username"))) {
                order = e.getAsJsonObject();
            }
        }
        assertNotNull(order);
        assertEquals("50.00", State.str(order, "money"));
        assertEquals("wxpay", State.str(order, "paytype"));
        // A WeChat top-up stays unpaid: status "0", the balance still 100.00, and the screen stays
        // open.
        assertEquals("0", State.str(order, "status"));
        assertEquals("100.00", money("rc_coin"));
        assertFalse(topUp.isFinishing());
    }
}
