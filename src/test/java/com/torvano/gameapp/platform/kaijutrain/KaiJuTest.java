/*
 * Drives the 开局号 screens under Robolectric against the test server and checks both what the views
 * show and what the server records. Each screen is started with the intent its caller would build.
 * Helpers read list adapters, pick options from drop-down panels and picker dialogs, and type
 * pay-password digits on the on-screen keypad. A result screen is filled in, and its result is
 * then handed back to the screen that started it. Tests that need a login create a fresh account
 * with a set balance, so orders and balances are read back by that username from the server state.
 */
package com.torvano.gameapp.platform.kaijutrain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.InPutKaiJupwdActivity;
import com.torvano.gameapp.platform.control.KaiJuDetailsActivity;
import com.torvano.gameapp.platform.control.KaiJuIndexActivity;
import com.torvano.gameapp.platform.control.KaiJuInputService;
import com.torvano.gameapp.platform.control.KaiJuLeavingmsgActivity;
import com.torvano.gameapp.platform.control.KaiJuOrderDetailsActivity;
import com.torvano.gameapp.platform.control.KaiJuOrderDetailspayActivity;
import com.torvano.gameapp.platform.control.KaiJuPaySuccActivity;
import com.torvano.gameapp.platform.control.KaiJuQueRenActivity;
import com.torvano.gameapp.platform.control.MyKaiJuOrderActivity;
import com.torvano.gameapp.platform.model.KaiJuOrder;
import com.torvano.gameapp.platform.model.KaijuGoods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 开局号 group, each screen started with the intent its starter builds: the goods with their
 * filters, one goods, an order confirmed and paid from the coin balance, my orders, and a pending
 * order paid or cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class KaiJuTest {

    @Before
    public void setUp() throws Exception {
        // The server is requested before the logged-out state is applied, and later calls reach
        // the same server again through state().
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Closes the app after every test, so the next test's screens and session begin again.
        AppTestSupport.closeApp();
    }

    private static State state() throws Exception {
        // Read fresh on each call, so an assertion made after a step sees that step's effect on
        // the server.
        return AppTestSupport.server().state();
    }

    private static ListAdapter rows(Activity activity, int id) {
        ListAdapter adapter = ((ListView) activity.findViewById(id)).getAdapter();
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping it gives the adapter whose items are the goods themselves, indexed from 0
        // with no header row.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static List<String> titles(KaiJuIndexActivity index) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = rows(index, R.id.torvano_kaiju_index_xlist);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item of the unwrapped adapter is cast to KaijuGoods, so this fails with a
            // ClassCastException if the list holds anything else.
            out.add(((KaijuGoods) adapter.getItem(i)).getGoods_title());
        }
        return out;
    }

    /** The user picks an option of a drop-down panel (the list header row counts as position 0 of the goods). */
    private static void pick(Activity activity, int headerId, int listId, int position) throws InterruptedException {
        AppTestSupport.click(activity, headerId);
        ListView list = activity.findViewById(listId);
        // No row view is passed, and the position doubles as the row id, so the list's item-click
        // listener receives the same number for both.
        list.performItemClick(null, position, position);
        // Gives the reload that the pick starts time to finish before the caller asserts on the
        // list.
        AppTestSupport.settle(1500);
    }

    /** Picks the option at position in the picker dialog that tapping the view opens. */
    private static void choose(Activity activity, int id, int position) throws InterruptedException {
        AppTestSupport.click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        // Gathers every view in the dialog's window, so both loops below search the whole dialog
        // tree.
        collect(dialog.getWindow().getDecorView(), found);
        for (View v : found) {
            // Every NumberPicker in the dialog is set to the same position.
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(position);
            }
        }
        // A second, separate loop makes sure every picker already holds its value before any 确定
        // button is clicked; clicking first would confirm the old value.
        for (View v : found) {
            if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        AppTestSupport.settle(1500);
    }

    private static void collect(View v, List<View> out) {
        // Pre-order, depth-first: the root is added before its children, and children are visited
        // in index order.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** A screen started for a result, filled in by fill, whose result is handed back to the caller. */
    private interface Fill<T extends Activity> {
        void in(T screen) throws Exception;
    }

    private static <T extends Activity> void forResult(Activity caller, Class<T> type, Fill<T> fill) throws Exception {
        Intent request = AppTestSupport.started(type);
        // The screen under test must already have started the result screen; the message names
        // which screen was expected.
        assertNotNull("not started: " + type.getSimpleName(), request);
        // The result screen is opened with the very intent the caller sent, so it sees the same
        // extras.
        T screen = AppTestSupport.open(type, request);
        fill.in(screen);
        // The fill step must make the screen finish, or it has no result to return.
        assertTrue(screen.isFinishing());
        // receiveResult matches this request intent to the request code the caller used. It then
        // delivers the screen's result code and data to the caller's onActivityResult.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppTestSupport.settle(1500);
    }

    /**
     * Indexed by digit value: KEYS[c - '0'] maps the character '7' to index 7, the key for 7. Any
     * character that is not a digit falls outside the array.
     */
    private static final int[] KEYS = {R.id.torvano_aipp_keybord_0, R.id.torvano_aipp_keybord_1, R.id.torvano_aipp_keybord_2,
            R.id.torvano_aipp_keybord_3, R.id.torvano_aipp_keybord_4, R.id.torvano_aipp_keybord_5, R.id.torvano_aipp_keybord_6,
            R.id.torvano_aipp_keybord_7, R.id.torvano_aipp_keybord_8, R.id.torvano_aipp_keybord_9};

    private static void digits(Activity screen, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            screen.findViewById(KEYS[c - '0']).performClick();
        }
        // One settle after the last key, not after each one, so the keypad acts on the complete
        // password.
        AppTestSupport.settle(1500);
    }

    /** The app started, logged in as a new account with that balance. */
    private static void loggedIn(String username, String money) throws Exception {
        // The balance is stored on the new account as a string such as "100.00".
        AppTestSupport.newAccount(username).addProperty("money", money);
        // The session is saved before the app starts, so the app starts already logged in as that
        // user.
        AppTestSupport.savedSession(username);
        AppTestSupport.startApp();
    }

    /** The goods' page opened as the goods list opens it. */
    private static KaiJuDetailsActivity goods(String goodsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaiJuDetailsActivity.class);
        // The goods id is passed as a string extra under goods_id.
        intent.putExtra("goods_id", goodsId);
        return AppTestSupport.open(KaiJuDetailsActivity.class, intent);
    }

    private static List<JsonObject> orders(String username) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state().list("kaijuorders")) {
            // Only this user's orders are kept, in the server list's order; the tests read index 0
            // as the first order placed.
            if (username.equals(e.getAsJsonObject().get("username").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    @Test
    public void goodsAreFilteredSortedPagedAndOpened() throws Exception {
        // GameDetailsActivity opens the goods of its game.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaiJuIndexActivity.class);
        // The game id and name narrow the list to that one game, so all three rows are 剑影江湖 goods.
        intent.putExtra("gameid", "1");
        intent.putExtra("gamename", "剑影江湖");
        KaiJuIndexActivity index = AppTestSupport.open(KaiJuIndexActivity.class, intent);
        assertEquals(Arrays.asList("剑影江湖 定制开局号", "剑影江湖 开局号·首充双倍", "剑影江湖 开局号·VIP3"), titles(index));

        // Every game, then the next page appended.
        pick(index, R.id.torvano_kaiju_index_gamename_lin, R.id.torvano_kaiju_game_list, 0);
        assertEquals("全部游戏", AppTestSupport.text(index, R.id.torvano_kaiju_index_gamename));
        // The first page holds 5 rows; loading more appends the next page, so 5 grows to 8.
        assertEquals(5, titles(index).size());
        // Calls the list's load-more callback directly instead of scrolling the list to its end.
        index.onLoadMore();
        AppTestSupport.settle(1500);
        assertEquals(8, titles(index).size());

        // Another sort starts again from the first page.
        pick(index, R.id.torvano_kaiju_index_sort_lin, R.id.torvano_kaiju_goodsselect_list, 1);
        assertEquals(Arrays.asList("三国志·霸业 定制开局号", "幻灵物语 开局号·限定宠物", "剑影江湖 定制开局号",
                "三国志·霸业 开局号·五星武将", "剑影江湖 开局号·VIP3"), titles(index));

        // A row opens its goods.
        ((ListView) index.findViewById(R.id.torvano_kaiju_index_xlist)).performItemClick(null, 1, 1);
        KaiJuDetailsActivity details = AppTestSupport.open(KaiJuDetailsActivity.class);
        assertEquals("三国志·霸业 定制开局号", AppTestSupport.text(details, R.id.torvano_kaiju_details_title));
        assertEquals("￥12.00", AppTestSupport.text(details, R.id.torvano_kaiju_details_money));
    }

    @Test
    public void madeToOrderAccountIsConfirmedAndPaidFromTheCoinBalance() throws Exception {
        // Starts with a balance of 100.00, so paying 40.0 leaves exactly the 60.00 asserted below.
        loggedIn("kaiju01", "100.00");
        KaiJuDetailsActivity details = goods("3");
        AppTestSupport.click(details, R.id.torvano_kaiju_details_buy_button);
        final KaiJuQueRenActivity confirm = AppTestSupport.open(KaiJuQueRenActivity.class);

        // The game, its channel, the server and a message; two of them.
        choose(confirm, R.id.torvano_queren_gamename, 1);
        choose(confirm, R.id.torvano_queren_agent, 1);
        assertEquals("华为 >", AppTestSupport.text(confirm, R.id.torvano_queren_agent));
        AppTestSupport.click(confirm, R.id.torvano_queren_service);
        forResult(confirm, KaiJuInputService.class, s -> {
            AppTestSupport.type(s, R.id.torvano_kaiju_inputservice_edit, "霸业8区");
            s.findViewById(R.id.torvano_kaiju_inputservice_submit).performClick();
        });
        AppTestSupport.click(confirm, R.id.torvano_kaiju_orderq_leavingmessage);
        forResult(confirm, KaiJuLeavingmsgActivity.class, s -> {
            AppTestSupport.type(s, R.id.torvano_leavingmsg_edit, "角色名：小霸王");
            s.findViewById(R.id.torvano_leavingmsg_submit).performClick();
        });
        // Raises the quantity to 2; the total of ￥40.0 is two units at 20. The screen shows one
        // decimal place, while the server balance shows two.
        AppTestSupport.click(confirm, R.id.torvano_kaiju_orderq_add);
        assertEquals("￥40.0", AppTestSupport.text(confirm, R.id.torvano_kaiju_orderq_money));

        // The coin balance, with the pay password: a wrong one is refused first.
        AppTestSupport.click(confirm, R.id.akdo_huwan_lin);
        AppTestSupport.click(confirm, R.id.torvano_kaiju_queren_submit);
        forResult(confirm, InPutKaiJupwdActivity.class, s -> {
            digits(s, "111111");
            // A wrong password only raises a toast. The keypad screen stays open, so a second
            // attempt happens on the same screen.
            assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(s.isFinishing());
            // Six back presses clear the six wrong digits before the right password is typed.
            for (int i = 0; i < 6; i++) {
                s.findViewById(R.id.torvano_aipp_keybord_back).performClick();
            }
            digits(s, "123456");
        });
        assertNotNull(AppTestSupport.started(KaiJuPaySuccActivity.class));
        // A successful payment starts the success screen and closes the confirm screen.
        assertTrue(confirm.isFinishing());

        assertEquals("60.00", state().account("kaiju01").get("money").getAsString());
        JsonObject order = orders("kaiju01").get(0);
        // An order paid from the balance for a made-to-order account is recorded with status "2".
        assertEquals("2", order.get("order_status").getAsString());
        assertEquals("三国志·霸业", order.get("gamename").getAsString());
        assertEquals("华为", order.get("agentname").getAsString());
        assertEquals("霸业8区", order.get("order_servicename").getAsString());
        assertEquals("角色名：小霸王", order.get("beizhu").getAsString());
        // The quantity chosen with the add button is stored on the order as "2".
        assertEquals("2", order.get("goods_num").getAsString());
    }

    @Test
    public void pendingOrdersArePaidOrCancelledFromMyOrders() throws Exception {
        // Two orders left to WeChat stay unpaid.
        loggedIn("kaiju02", "40.00");
        // Submitting without choosing the coin balance leaves each order to WeChat, so neither is
        // paid.
        for (String goodsId : new String[]{"1", "8"}) {
            KaiJuDetailsActivity details = goods(goodsId);
            AppTestSupport.click(details, R.id.torvano_kaiju_details_buy_button);
            KaiJuQueRenActivity confirm = AppTestSupport.open(KaiJuQueRenActivity.class);
            AppTestSupport.click(confirm, R.id.torvano_kaiju_queren_submit);
        }
        assertEquals(2, orders("kaiju02").size());
        // Status "1" marks an order waiting for payment.
        assertEquals("1", orders("kaiju02").get(1).get("order_status").getAsString());

        // My orders (the old 我的 opens them), newest first, both waiting for payment.
        MyKaiJuOrderActivity mine = AppTestSupport.open(MyKaiJuOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyKaiJuOrderActivity.class));
        ListAdapter list = rows(mine, R.id.torvano_mykaiju_xlist);
        // Newest first: goods 8, the later order, is row 0 of the wrapped adapter.
        assertEquals("星海战纪 开局号·旗舰", ((KaiJuOrder) list.getItem(0)).getGoods_title());
        assertEquals(2, AppTestSupport.texts(mine).stream().filter(t -> t.startsWith("待支付")).count());
        ListView orderList = mine.findViewById(R.id.torvano_mykaiju_xlist);
        // Builds a fresh row for the unpaid order, without a convertView; its pay area is visible.
        View unpaidRow = list.getView(0, null, orderList);
        assertEquals(View.VISIBLE, unpaidRow.findViewById(R.id.torvano_mykaiju_list_vis).getVisibility());

        // The older one is paid from the balance: the ready-made account is handed over.
        ((ListView) mine.findViewById(R.id.torvano_mykaiju_xlist)).performItemClick(null, 2, 2);
        KaiJuOrderDetailspayActivity pay = AppTestSupport.open(KaiJuOrderDetailspayActivity.class);
        // must_paytime is held in seconds; multiplying by 1000 gives milliseconds for Date,
        // formatted in the default time zone to the minute.
        String due = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(orders("kaiju02").get(0).get("must_paytime").getAsLong() * 1000));
        assertEquals("待支付（交易将在" + due + "后自动取消）", AppTestSupport.text(pay, R.id.torvano_kaijuorder_gopay_title));
        AppTestSupport.click(pay, R.id.akdod_huwan_lin);
        AppTestSupport.click(pay, R.id.torvano_kaiju_querend_submit);
        forResult(pay, InPutKaiJupwdActivity.class, s -> digits(s, "123456"));
        assertNotNull(AppTestSupport.started(KaiJuPaySuccActivity.class));
        // 40.00 minus 10.00 left means the goods 1 order cost 30.00.
        assertEquals("10.00", state().account("kaiju02").get("money").getAsString());
        JsonObject paid = orders("kaiju02").get(0);
        // Paying for a ready-made account moves the order to status "4" and records the account
        // handed over.
        assertEquals("4", paid.get("order_status").getAsString());
        assertTrue(paid.get("game_account").getAsString().startsWith("jyjh_kj0"));

        // The newer one costs more than is left: refused; then it is cancelled.
        ((ListView) mine.findViewById(R.id.torvano_mykaiju_xlist)).performItemClick(null, 1, 1);
        pay = AppTestSupport.open(KaiJuOrderDetailspayActivity.class);
        AppTestSupport.click(pay, R.id.akdod_huwan_lin);
        AppTestSupport.click(pay, R.id.torvano_kaiju_querend_submit);
        assertEquals("米币余额不足", ShadowToast.getTextOfLatestToast());
        // Cancelling closes the pay screen and sets the order's status to "0".
        AppTestSupport.click(pay, R.id.torvano_kaiju_querend_quxiao);
        assertTrue(pay.isFinishing());
        assertEquals("0", orders("kaiju02").get(1).get("order_status").getAsString());

        // Refreshed, the paid one's page shows the sale done and the account handed over.
        mine.onRefresh();
        AppTestSupport.settle(1500);
        ((ListView) mine.findViewById(R.id.torvano_mykaiju_xlist)).performItemClick(null, 2, 2);
        KaiJuOrderDetailsActivity done = AppTestSupport.open(KaiJuOrderDetailsActivity.class);
        assertTrue(AppTestSupport.text(done, R.id.torvano_kaijuod_title).startsWith("交易成功（"));
        assertEquals(paid.get("game_account").getAsString(), AppTestSupport.text(done, R.id.torvano_kaijuodqueren_username));
        // The unpaid order's row view, reused for the paid one, shows no pay button.
        View paidRow = rows(mine, R.id.torvano_mykaiju_xlist).getView(1, unpaidRow, orderList);
        assertEquals(View.GONE, paidRow.findViewById(R.id.torvano_mykaiju_list_vis).getVisibility());
    }
}
