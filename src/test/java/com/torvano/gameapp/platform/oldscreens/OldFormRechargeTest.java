/*
 * Most tests follow the same path through the helpers: openForm, pickGame, account, typing an
 * amount, payWith, then submit. Because the form starts each of those screens for a result, answer
 * hands the finished screen's result back by hand, and it takes the form's pending requests in the
 * order they were made. After each step the tests check the form's texts and the server's state:
 * the account's money, rechargeorders, uservouchers and moneyorders. Every test starts logged out
 * and closes the app when it ends, and openForm creates an account only the first time, so a
 * second form in the same test sees the orders the first one made.
 */
package com.torvano.gameapp.platform.oldscreens;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GiftIndexActivity;
import com.torvano.gameapp.platform.control.InputRechangePWDActivity;
import com.torvano.gameapp.platform.control.MainRechangeDaiActivity;
import com.torvano.gameapp.platform.control.MainRechangeOrderActivity;
import com.torvano.gameapp.platform.control.MianRechangeSuccActivity;
import com.torvano.gameapp.platform.control.MoneyDetailedActivity;
import com.torvano.gameapp.platform.control.RechangeSearchActivity;
import com.torvano.gameapp.platform.control.RechargeActivity;
import com.torvano.gameapp.platform.control.SelectPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AppStart;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old recharge form (MainRechangeDaiActivity, started with its plain intent as nothing hosted
 * starts it): the game search, the rates and the first-charge rule, the pay choice, the order sheet
 * and the pay password, its saved accounts and recharge games; and the old coin log and top-up
 * (MoneyDetailedActivity, RechargeActivity) as the wallet opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFormRechargeTest {

    /**
     * The appid an order made through 剑影江湖's official channel is expected to carry.
     */
    private static final String APPID = "com.example.game1.official";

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

    /**
     * The balance as the server stores it, a string with two decimals such as "100.00".
     */
    private static String money(String username) throws Exception {
        return State.str(state().account(username), "money");
    }

    /**
     * Collects the user's rechargeorders in list order, so an empty result means nothing was
     * charged.
     */
    private static List<JsonObject> orders(String username) throws Exception {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : state().list("rechargeorders")) {
            if (username.equals(State.str(e.getAsJsonObject(), "username"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** The form opened for a new account that is logged in. */
    private static MainRechangeDaiActivity openForm(String username) throws Exception {
        // The account is created only if it is missing, so reopening the form keeps the balance
        // and orders made earlier in the test.
        if (state().account(username) == null) {
            AppTestSupport.newAccount(username);
        }
        // A saved session followed by an app start means the form opens already logged in as this
        // user.
        AppTestSupport.savedSession(username);
        AppTestSupport.startApp();
        return AppTestSupport.open(MainRechangeDaiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainRechangeDaiActivity.class));
    }

    /** Answers the form's request (for result) with what the screen set when it finished. */
    private static void answer(Activity form, Activity screen) {
        // Taking the next request for result removes it from the queue, so each call pairs with
        // one request; the test fails if there is none or if the screen has not finished.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** 选择游戏, the search for 剑影, and its official channel. */
    private static RechangeSearchActivity pickGame(MainRechangeDaiActivity form) throws Exception {
        // Starts are drained so open(...) below gets the search screen this click starts.
        AppTestSupport.drainStarted();
        AppTestSupport.click(form, R.id.torvano_mainrechange_select_game);
        RechangeSearchActivity search = AppTestSupport.open(RechangeSearchActivity.class);
        AppTestSupport.type(search, R.id.torvano_main_search_edit, "剑影");
        AppTestSupport.settle(1000);
        ListView results = search.findViewById(R.id.torvano_main_search_listview);
        // Three results are expected for "剑影", with 剑影江湖 first; on failure the message lists the
        // row's texts.
        assertEquals(3, results.getAdapter().getCount());
        // The row is built from the adapter rather than read from the laid-out list, so its texts
        // can be read and clicked whether or not it was drawn.
        View row = results.getAdapter().getView(0, null, results);
        assertTrue(AppStart.texts(row).toString(), AppStart.texts(row).contains("剑影江湖"));
        results.performItemClick(row, 0, 0);
        answer(form, search);
        AppTestSupport.settle(1000);
        return search;
    }

    /** The account typed in and the field left, which asks for the first-charge rule. */
    private static void account(MainRechangeDaiActivity form, String payusername) throws InterruptedException {
        // The text is set while the field has focus, and then focus moves to the amount field;
        // losing focus is what makes the form ask for the first-charge rule, and settle waits for
        // that answer.
        EditText field = form.findViewById(R.id.torvano_main_rechange_dai_username);
        field.requestFocus();
        field.setText(payusername);
        form.findViewById(R.id.torvano_main_rechange_money).requestFocus();
        AppTestSupport.settle(1000);
    }

    /** The pay choice: the row picked on SelectPayActivity comes back to the form. */
    private static void payWith(MainRechangeDaiActivity form, int row) throws Exception {
        AppTestSupport.drainStarted();
        AppTestSupport.click(form, R.id.torvano_main_rechange_pay_lin);
        SelectPayActivity select = AppTestSupport.open(SelectPayActivity.class);
        select.findViewById(row).performClick();
        answer(form, select);
    }

    @Test
    public void oldFormPaysTheAccountFromTheBalanceAfterThePayPassword() throws Exception {
        MainRechangeDaiActivity form = openForm("oldform1");
        pickGame(form);
        assertEquals("剑影江湖", AppTestSupport.text(form, R.id.torvano_main_rechange_search_dai_name));
        assertEquals("官方", AppTestSupport.text(form, R.id.torvano_main_rechange_search_dai_agent));
        // The rates read as 3.1折 for a first charge and 3.5折 for a renewal, and the discount
        // fields below show the bare numbers.
        assertEquals("首充3.1折", AppTestSupport.text(form, R.id.torvano_main_rechange_search_dai_first));
        assertEquals("续充3.5折", AppTestSupport.text(form, R.id.torvano_main_rechange_search_lai_last));

        // player1 has a paid order in the channel: the renewal rate; the new account: the first charge
        account(form, "player1");
        assertEquals("续充", AppTestSupport.text(form, R.id.torvano_main_rechange_discount_type));
        assertEquals("3.5", AppTestSupport.text(form, R.id.torvano_main_rechange_discount));
        account(form, "oldform1");
        assertEquals("首充", AppTestSupport.text(form, R.id.torvano_main_rechange_discount_type));
        assertEquals("3.1", AppTestSupport.text(form, R.id.torvano_main_rechange_discount));

        AppTestSupport.type(form, R.id.torvano_main_rechange_money, "100");
        // Paid = amount × rate / 10, here 100 × 3.1 / 10 = 31.00.
        assertEquals("￥31.00", AppTestSupport.text(form, R.id.torvano_main_rechange_paid));
        // The amrd_huwan_lin row is the one that sets 米币支付.
        payWith(form, R.id.amrd_huwan_lin);
        assertEquals("米币支付", AppTestSupport.text(form, R.id.torvano_main_rechange_pay));

        AppTestSupport.click(form, R.id.amrd_recharge_submit);
        MainRechangeOrderActivity sheet = AppTestSupport.open(MainRechangeOrderActivity.class,
                shadowOf(form).peekNextStartedActivityForResult().intent);
        assertEquals("官方-剑影江湖", AppTestSupport.text(sheet, R.id.torvano_rechange_order_name));
        assertEquals("oldform1", AppTestSupport.text(sheet, R.id.torvano_rechange_order_username));
        assertEquals("3.1折", AppTestSupport.text(sheet, R.id.torvano_rechange_order_discount));
        assertEquals("31.00米币", AppTestSupport.text(sheet, R.id.torvano_rechange_order_paid));
        sheet.findViewById(R.id.torvano_rechange_order_sure).performClick();
        answer(form, sheet);

        // a wrong pay password is refused and nothing is paid
        Intent pwdIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        InputRechangePWDActivity pwd = AppTestSupport.open(InputRechangePWDActivity.class, pwdIntent);
        digits(pwd, "111111");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password leaves the balance at 100.00 and creates no order.
        assertEquals("100.00", money("oldform1"));
        assertTrue(orders("oldform1").isEmpty());

        pwd = AppTestSupport.open(InputRechangePWDActivity.class, pwdIntent);
        digits(pwd, "123456");
        answer(form, pwd);
        assertNotNull(AppTestSupport.started(MianRechangeSuccActivity.class));
        // The charge comes out of the balance, 100.00 - 31.00 = 69.00, and the order is marked
        // paid with mib_status "1".
        assertEquals("69.00", money("oldform1"));
        List<JsonObject> orders = orders("oldform1");
        assertEquals(1, orders.size());
        assertEquals(APPID, State.str(orders.get(0), "appid"));
        assertEquals("oldform1", State.str(orders.get(0), "to_username"));
        assertEquals("1", State.str(orders.get(0), "mib_status"));
        assertEquals("31.00", State.str(orders.get(0), "mib_amount"));

        // the account's first charge is used up now; it holds a 10 voucher of the game from here on
        JsonObject claim = new JsonObject();
        claim.addProperty("id", "oldform1-v1");
        claim.addProperty("username", "oldform1");
        claim.addProperty("voucherid", "1");
        claim.addProperty("gameid", "1");
        claim.addProperty("money", "10");
        claim.addProperty("status", "0");
        // Seeds an unused voucher of 10 for game 1 (status "0"), which the next form should apply.
        state().list("uservouchers").add(claim);
        MainRechangeDaiActivity again = openForm("oldform1");
        pickGame(again);
        account(again, "oldform1");
        assertEquals("续充", AppTestSupport.text(again, R.id.torvano_main_rechange_discount_type));
        // 100 takes the voucher, (100 - 10) at 3.5, also when the account is left again
        AppTestSupport.type(again, R.id.torvano_main_rechange_money, "100");
        // The voucher comes off first and the renewal rate applies to the rest: (100 - 10) × 3.5 /
        // 10 = 31.50.
        assertEquals("￥31.50", AppTestSupport.text(again, R.id.torvano_main_rechange_paid));
        // Leaving the account field again fetches the rule a second time, and the voucher must
        // still be applied.
        account(again, "oldform1");
        assertEquals("￥31.50", AppTestSupport.text(again, R.id.torvano_main_rechange_paid));
    }

    /**
     * Keypad ids indexed by digit value, so KEYS[c - '0'] finds the key for a character from '0'
     * to '9'; any other character would index outside the array.
     */
    private static final int[] KEYS = {R.id.torvano_aipp_keybord_0, R.id.torvano_aipp_keybord_1,
            R.id.torvano_aipp_keybord_2, R.id.torvano_aipp_keybord_3, R.id.torvano_aipp_keybord_4,
            R.id.torvano_aipp_keybord_5, R.id.torvano_aipp_keybord_6, R.id.torvano_aipp_keybord_7,
            R.id.torvano_aipp_keybord_8, R.id.torvano_aipp_keybord_9};

    private static void digits(InputRechangePWDActivity pwd, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            pwd.findViewById(KEYS[c - '0']).performClick();
        }
        // After the last key, the wait lets the password check and the payment it triggers finish.
        AppTestSupport.settle(1500);
    }

    @Test
    public void oldFormKeepsItsAccountsAndGamesAndWechatStaysUnpaid() throws Exception {
        MainRechangeDaiActivity form = openForm("oldform2");
        pickGame(form);
        account(form, "oldform2");
        AppTestSupport.type(form, R.id.torvano_main_rechange_money, "50");
        // Paying by WeChat records an order with mib_status "0" and the WeChat pay-type name,
        // leaves the balance at 100.00 and opens no success screen.
        payWith(form, R.id.amrd_weixin_lin);
        assertEquals("微信支付", AppTestSupport.text(form, R.id.torvano_main_rechange_pay));
        AppTestSupport.click(form, R.id.amrd_recharge_submit);
        List<JsonObject> orders = orders("oldform2");
        assertEquals(1, orders.size());
        assertEquals("0", State.str(orders.get(0), "mib_status"));
        assertEquals("微信支付", State.str(orders.get(0), "paytype_name"));
        assertEquals("100.00", money("oldform2"));
        assertNull(AppTestSupport.started(MianRechangeSuccActivity.class));

        // a new form offers the saved account
        MainRechangeDaiActivity again = openForm("oldform2");
        EditText field = again.findViewById(R.id.torvano_main_rechange_dai_username);
        long t = SystemClock.uptimeMillis();
        // A touch-down on the account field is what opens the history popup; the event is made at
        // (1, 1) with no meta state.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View one = pop.getContentView().findViewById(R.id.torvano_pop_his_one);
        // Choosing the first history entry fills the field with the account that was charged
        // earlier.
        one.performClick();
        AppTestSupport.settle(300);
        assertEquals("oldform2", field.getText().toString());

        // the game search lists the recharged game before anything is typed
        AppTestSupport.drainStarted();
        AppTestSupport.click(again, R.id.torvano_mainrechange_select_game);
        RechangeSearchActivity search = AppTestSupport.open(RechangeSearchActivity.class);
        // Before anything is typed, the search screen lists the games this user has recharged.
        ListView history = search.findViewById(R.id.torvano_main_search_my_listview);
        assertEquals(1, history.getAdapter().getCount());
        assertTrue(AppStart.texts(history.getAdapter().getView(0, null, history)).contains("剑影江湖"));

        // and the gift centre's 我的游戏 strip shows it
        GiftIndexActivity centre = AppTestSupport.open(GiftIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftIndexActivity.class));
        // The gift centre's 我的游戏 strip is shown and contains the recharged game.
        View mine = centre.findViewById(R.id.torvano_gift_index_mygame_lin);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertTrue(AppStart.texts(mine).toString(), AppStart.texts(mine).contains("剑影江湖"));
    }

    @Test
    public void coinLogAndTopUpFromTheWallet() throws Exception {
        // player1 is an account that already exists with a recharge history, unlike the accounts
        // created by openForm.
        AppTestSupport.savedSession("player1");
        AppTestSupport.startApp();
        String balance = money("player1");
        // as the wallet's 米币明细 builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyDetailedActivity.class);
        intent.putExtra("money", balance);
        intent.putExtra("money_freeze", "0.00");
        MoneyDetailedActivity log = AppTestSupport.open(MoneyDetailedActivity.class, intent);
        assertEquals(balance, AppTestSupport.text(log, R.id.money_detailed_remainder));
        ListView rows = log.findViewById(R.id.amd_xlist);
        List<String> texts = new ArrayList<>();
        // Rows are built from the adapter one by one and their texts gathered; a row that comes
        // back null is skipped.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (row != null) {
                texts.addAll(AppStart.texts(row));
            }
        }
        // player1's history is expected to include a 31.00 member recharge for 剑影江湖.
        assertTrue(texts.toString(), texts.contains("会员充值-剑影江湖"));
        assertTrue(texts.toString(), texts.contains("-31.00"));

        AppTestSupport.drainStarted();
        AppTestSupport.click(log, R.id.money_detailed_recharge);
        RechargeActivity topUp = AppTestSupport.open(RechargeActivity.class);
        AppTestSupport.click(topUp, R.id.recharge_50);
        assertEquals("50", AppTestSupport.text(topUp, R.id.recharge_money));
        // Alipay (checked first), then WeChat: both orders stay unpaid and the balance as it was
        int before = topUps().size();
        // The first submit uses the pay method checked at the start; tapping the WeChat row
        // switches it before the second submit.
        AppTestSupport.click(topUp, R.id.my_wallet_recharge_submit);
        AppTestSupport.click(topUp, R.id.aapd_weixin_lin);
        AppTestSupport.click(topUp, R.id.my_wallet_recharge_submit);
        List<JsonObject> orders = topUps().subList(before, topUps().size());
        assertEquals(2, orders.size());
        assertEquals("alipay", State.str(orders.get(0), "paytype"));
        assertEquals("wxpay", State.str(orders.get(1), "paytype"));
        for (JsonObject order : orders) {
            assertEquals("50.00", State.str(order, "money"));
            assertEquals("0", State.str(order, "status"));
        }
        // Neither top-up order is paid, so the balance must not change.
        assertEquals(balance, money("player1"));
    }

    /**
     * Collects player1's moneyorders in list order; the subList above depends on new orders being
     * added at the end.
     */
    private static List<JsonObject> topUps() throws Exception {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : state().list("moneyorders")) {
            if ("player1".equals(State.str(e.getAsJsonObject(), "username"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }
}
