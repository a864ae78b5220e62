package com.torvano.gameapp.platform.recharge;

import android.app.Activity;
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
    private static final String APPID = "com.example.game7.official";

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

    /** The app started with the user logged in, on its 充值 tab. */
    private static RechargeCenterFragment rechargeTab(String username) throws Exception {
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.layout_bottom_rechange).performClick();
        AppTestSupport.settle(2500);
        AppTestSupport.drainStarted();
        return (RechargeCenterFragment) main.getSupportFragmentManager().findFragmentByTag(RechargeCenterFragment.class.getName());
    }

    /** The hot game's 充值 button on the first page, then the channel picker it opens. */
    private static PopupWindow channelPicker(RechargeCenterFragment tab, String game) throws Exception {
        ViewPager pager = tab.getView().findViewById(R.id.vp_hot);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        row(page.getView(), R.id.tv_rechange, game).findViewById(R.id.tv_rechange).performClick();
        AppTestSupport.settle(2000);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    /** The member recharge screen of the game's channel, picked from the channel picker. */
    private static MemberRechargeActivity memberRecharge(String username, String channel) throws Exception {
        PopupWindow pop = channelPicker(rechargeTab(username), GAME);
        row(pop.getContentView(), R.id.tv_name, channel).performClick();
        return AppTestSupport.open(MemberRechargeActivity.class);
    }

    /** Types the game account and ends the entry (the Enter key), which checks it. */
    private static void account(MemberRechargeActivity recharge, String payusername) throws InterruptedException {
        AppTestSupport.type(recharge, R.id.et_account, payusername);
        recharge.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppTestSupport.settle(2500);
    }

    /** 提交, then the pay sheet; paytype is the method row to pick first (null keeps Alipay). */
    private static View paySheet(MemberRechargeActivity recharge, int method) throws InterruptedException {
        AppTestSupport.click(recharge, R.id.tv_sumbit);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (method != 0) {
            sheet.findViewById(R.id.layout_game_pay).performClick();
            AppTestSupport.settle(1500);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(method).performClick();
        }
        return sheet;
    }

    /** Six digits on the pay-password keypad (widget.alipay.PasswordKeypad, its keys tagged with their digit). */
    private static void keypad(MemberRechargeActivity recharge, String digits) throws InterruptedException {
        AppTestSupport.settle(300);
        DialogFragment keypad = (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
        assertNotNull(keypad);
        View keys = keypad.getView();
        for (char c : digits.toCharArray()) {
            keys.findViewWithTag(String.valueOf(c)).performClick();
        }
        AppTestSupport.settle(2500);
    }

    /** The list row (a child of a RecyclerView under root) that holds a view with that id and shows text. */
    static View row(View root, int id, String text) {
        for (RecyclerView list : lists(root, new ArrayList<RecyclerView>())) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child.findViewById(id) != null && AppStart.texts(child).toString().contains(text)) {
                    return child;
                }
            }
        }
        throw new AssertionError("no row " + text + " in " + AppStart.texts(root));
    }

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
        v.addProperty("id", "rc-" + username + "-" + price);
        v.addProperty("gameid", "7");
        v.addProperty("title", GAME + price + "元代金券");
        v.addProperty("price", price);
        v.addProperty("limit", limit);
        v.addProperty("start_time", "1717000000");
        v.addProperty("end_time", "1893456000");
        v.addProperty("stock", 0);
        v.addProperty("hot", "0");
        v.addProperty("first_buy", firstOnly ? "1" : "0");
        state().list("vouchers").add(v);
        JsonObject claim = new JsonObject();
        claim.addProperty("id", state().newId());
        claim.addProperty("username", username);
        claim.addProperty("voucherid", v.get("id").getAsString());
        claim.addProperty("gameid", "7");
        claim.addProperty("money", price);
        claim.addProperty("status", "0");
        state().list("uservouchers").add(claim);
        return claim;
    }

    @Test
    public void payFromTheBalanceWithAVoucherShowsSuccessAndTheOrder() throws Exception {
        AppTestSupport.newAccount("rc_pay");
        AppTestSupport.newAccount("rc_pay_game");
        JsonObject claim = voucher("rc_pay", "10", "50", false);
        MemberRechargeActivity recharge = memberRecharge("rc_pay", "官方");
        account(recharge, "rc_pay_game");
        assertEquals("充值账号", AppTestSupport.text(recharge, R.id.tv_prompt_info));
        assertEquals("首充1.6折", AppTestSupport.text(recharge, R.id.et_discount));
        AppTestSupport.type(recharge, R.id.et_money, "100");
        // The voucher the amount allows comes off before the first-charge rate: (100 - 10) x 1.6 / 10.
        assertEquals("-￥10.0", AppTestSupport.text(recharge, R.id.tv_discount_coupon));
        assertEquals("14.4", AppTestSupport.text(recharge, R.id.tv_discount_money));

        View sheet = paySheet(recharge, R.id.layout_moneypay);
        assertEquals("米币", ((TextView) sheet.findViewById(R.id.tv_pay_type)).getText().toString());
        sheet.findViewById(R.id.tv_pay).performClick();
        keypad(recharge, "123456");

        assertEquals("85.60", money("rc_pay"));
        assertEquals("1", State.str(claim, "status"));
        JsonObject order = orders("rc_pay").get(0);
        assertEquals("1", State.str(order, "mib_status"));
        assertEquals("14.40", State.str(order, "mib_amount"));
        assertEquals("rc_pay_game", State.str(order, "to_username"));
        MianRechangeSuccActivity success = AppTestSupport.open(MianRechangeSuccActivity.class);
        assertTrue(recharge.isFinishing());
        AppTestSupport.click(success, R.id.torvano_rechange_succ_see);
        MainRechangeOrderListActivity list = AppTestSupport.open(MainRechangeOrderListActivity.class);
        List<String> texts = AppTestSupport.texts(list);
        assertTrue(texts.toString(), texts.contains("rc_pay_game"));
        assertTrue(texts.contains("￥14.40"));
        assertTrue(texts.contains("充值成功"));
    }
}
