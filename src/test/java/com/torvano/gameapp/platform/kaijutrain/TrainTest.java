/*
 * Drives the 代练 screens under Robolectric against the test server and checks views, toasts and the
 * server's recorded orders, balances and stock. Payment goes through a pop-up, first choosing a
 * method and then tapping 支付, followed by a pay-password keypad fragment tagged "PasswordKeypad".
 * Steps the screens post with a delay on the main looper run only when the looper clock is
 * advanced. RecyclerView rows are measured and laid out at a fixed size before their view holders
 * are looked up. Orders are read by username from the server's trainorders list in stored order.
 */
package com.torvano.gameapp.platform.kaijutrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.BuyTrainDaiLianActivity;
import com.torvano.gameapp.platform.control.BuyTrainGoodsActivity;
import com.torvano.gameapp.platform.control.MyTrainOrderActivity;
import com.torvano.gameapp.platform.control.TrainGoodDetailsActivity;
import com.torvano.gameapp.platform.control.TrainMainActivity;
import com.torvano.gameapp.platform.control.TrainOrderDetailsActivity;
import com.torvano.gameapp.platform.control.WaiterPayTrainOrderDetailsActivity;
import com.torvano.gameapp.platform.model.TrainOrderListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AppStart;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 代练 group, started as its own screens start each other: the shop, a goods' page, levelling
 * and goods orders paid from the coin balance or left to WeChat, my orders with pay, cancel and
 * order again, and an order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {

    @Before
    public void setUp() throws Exception {
        // As in the 开局号 tests, the server is requested before the logged-out state is applied.
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Closes the app after every test, so no screen or session carries over to the next test.
        AppTestSupport.closeApp();
    }

    private static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    private static void loggedIn(String username, String money) throws Exception {
        // Creates the account with its balance and saves its session before starting the app, so
        // the app starts logged in.
        AppTestSupport.newAccount(username).addProperty("money", money);
        AppTestSupport.savedSession(username);
        AppTestSupport.startApp();
    }

    /** The shop's goods page, as the shop's rows open it. */
    private static TrainGoodDetailsActivity goods(String goodsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainGoodDetailsActivity.class);
        // The goods id travels in the orderId extra, as the shop's rows set it; the shop test
        // checks this on a real row click.
        intent.putExtra("orderId", goodsId);
        return AppTestSupport.open(TrainGoodDetailsActivity.class, intent);
    }

    private static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest pop-up must still be showing, so a dismissed one is never used by mistake.
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** In the pay pop-up: the pay method picker, then the chosen method, then 支付. */
    private static void payWith(int methodRow) throws InterruptedException {
        // The pay pop-up is kept in a local because opening the method picker makes a newer pop-up
        // the latest one.
        View pay = popup();
        pay.findViewById(R.id.layout_game_pay).performClick();
        AppTestSupport.settle(1500);
        // popup() is read again here to reach the method picker, while 支付 is then clicked on the
        // pay pop-up kept above.
        popup().findViewById(methodRow).performClick();
        AppTestSupport.settle(300);
        pay.findViewById(R.id.tv_pay).performClick();
        AppTestSupport.settle(1500);
    }

    /** Six digits on the pay-password keypad dialog the screen shows; returns what the keypad then says. */
    private static List<String> keypad(AppCompatActivity screen, String digits) throws InterruptedException {
        Fragment keypad = screen.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
        // If the keypad never opened, the failure message carries the latest toast to show why.
        assertNotNull("no keypad; toast: " + ShadowToast.getTextOfLatestToast(), keypad);
        for (char c : digits.toCharArray()) {
            // Each key is found by a tag equal to its digit character.
            keypad.getView().findViewWithTag(String.valueOf(c)).performClick();
        }
        AppTestSupport.settle(1500);
        // Returns every text in the keypad view, so a caller can look for an error message such as
        // 支付密码错误.
        return AppStart.texts(keypad.getView());
    }

    /** Lets the screen's delayed steps (posted with a delay on the main looper) run. */
    private static void later(long millis) {
        // Advances the main looper clock by millis, running every task posted with a delay that
        // falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<JsonObject> orders(String username) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state().list("trainorders")) {
            // Only this user's orders are kept, in stored order, so index 0 is the first order
            // placed.
            if (username.equals(e.getAsJsonObject().get("username").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean> rows(MyTrainOrderActivity list) {
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The cast is unchecked; getData gives the adapter's list of rows, newest order first in
        // these tests.
        return ((BaseQuickAdapter<TrainOrderListBean.DataBean.GoodsBean.GoodsinfoBean, ?>) recycler.getAdapter()).getData();
    }

    /** The row at adapter position of the screen's list (laid out first), or its button. */
    private static View row(Activity screen, int position) {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        // An exact 1080 by 3000 measure and layout makes the RecyclerView create its view holders.
        // Without them findViewHolderForAdapterPosition returns null, as it also does for a row
        // lying below the 3000 pixels.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 3000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(Activity screen, int position, int buttonId) throws InterruptedException {
        row(screen, position).findViewById(buttonId).performClick();
        AppTestSupport.settle(1500);
    }

    private static void clickText(View root, String text) {
        // Clicks every TextView in the tree whose text matches, not only the first, searching
        // depth-first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void shopListsGoodsByKindAndOpensOne() throws Exception {
        TrainMainActivity shop = AppTestSupport.open(TrainMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainMainActivity.class));
        AppTestSupport.settle(1500);
        RecyclerView recycler = shop.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        // The shop shows one row for each goods the server holds.
        assertEquals(state().list("traingoods").size(), adapter.getData().size());
        // The list shows the price without a currency sign, while the goods page shows it with ¥.
        assertEquals("120.00/个", ((TextView) row(shop, 4).findViewById(R.id.tv_goods_price)).getText().toString());
        row(shop, 4).performClick();
        Intent intent = AppTestSupport.started(TrainGoodDetailsActivity.class);
        // Row 4 holds goods 4, so its click passes "4".
        assertEquals("4", intent.getStringExtra("orderId"));

        TrainGoodDetailsActivity details = AppTestSupport.open(TrainGoodDetailsActivity.class, intent);
        assertEquals("传奇霸主 二手号 满级战士", AppTestSupport.text(details, R.id.tv_train_title));
        assertEquals("¥120.00/个", AppTestSupport.text(details, R.id.tv_price));
        assertTrue(AppTestSupport.text(details, R.id.tv_explain).startsWith("下单后请保持账号不要登录。"));
    }

    @Test
    public void levellingIsOrderedAndPaidFromTheCoinBalance() throws Exception {
        // A balance of 100.00 less the 60.00 order leaves the 40.00 asserted below.
        loggedIn("train01", "100.00");
        TrainGoodDetailsActivity details = goods("1");
        AppTestSupport.click(details, R.id.tv_buy);
        BuyTrainDaiLianActivity buy = AppTestSupport.open(BuyTrainDaiLianActivity.class);
        AppTestSupport.type(buy, R.id.et_beizhu, "晚上十点后上号");
        AppTestSupport.type(buy, R.id.et_game_account, "jyjh_player");
        AppTestSupport.type(buy, R.id.et_game_pwd, "secret1");
        AppTestSupport.type(buy, R.id.et_agent_name, "官方");
        AppTestSupport.type(buy, R.id.et_order_servicename, "剑影1服");
        AppTestSupport.type(buy, R.id.et_game_username, "大侠");
        AppTestSupport.type(buy, R.id.et_game_mobile, "13900000001");
        AppTestSupport.type(buy, R.id.et_game_wxqq, "12345");
        // The add button raises the quantity, bringing the total to 60.0.
        AppTestSupport.click(buy, R.id.tv_add);
        assertEquals("60.0", AppTestSupport.text(buy, R.id.tv_all_money));

        // The coin balance: a wrong pay password is refused on the keypad, the right one pays.
        AppTestSupport.click(buy, R.id.btn_buy);
        payWith(R.id.layout_moneypay);
        assertTrue(keypad(buy, "111111").contains("支付密码错误"));
        // A wrong password creates no order; an order exists only once the right password is
        // accepted.
        assertTrue(orders("train01").toString(), orders("train01").isEmpty());
        keypad(buy, "123456");
        // The finish and the move to my orders are posted with a delay, so the clock is advanced
        // before checking them.
        later(800);
        assertTrue(buy.isFinishing());
        assertNotNull(AppTestSupport.started(MyTrainOrderActivity.class));

        assertEquals("40.00", state().account("train01").get("money").getAsString());
        assertEquals(48, state().find("traingoods", "goods_id", "1").get("goods_stock").getAsInt());
        JsonObject order = orders("train01").get(0);
        assertEquals("2", order.get("order_status").getAsString());
        assertEquals("jyjh_player", order.get("game_account").getAsString());
        assertEquals("晚上十点后上号", order.get("beizhu").getAsString());
        assertEquals("60.00", order.get("goods_pay_amount").getAsString());
    }

    @Test
    public void myOrdersArePaidCancelledOrderedAgainAndShown() throws Exception {
        loggedIn("train02", "200.00");
        // A levelling order and a goods order, both left to WeChat: unpaid.
        TrainGoodDetailsActivity details = goods("2");
        AppTestSupport.click(details, R.id.tv_buy);
        BuyTrainDaiLianActivity levelling = AppTestSupport.open(BuyTrainDaiLianActivity.class);
        for (int id : new int[]{R.id.et_beizhu, R.id.et_game_account, R.id.et_game_pwd, R.id.et_agent_name,
                R.id.et_order_servicename, R.id.et_game_username, R.id.et_game_mobile, R.id.et_game_wxqq}) {
            // Fills all eight fields with short values built from each field id; only the game
            // account is replaced below, because it is checked later.
            AppTestSupport.type(levelling, id, "sg" + id % 100);
        }
        AppTestSupport.type(levelling, R.id.et_game_account, "sgbz_player");
        AppTestSupport.click(levelling, R.id.btn_buy);
        // Tapping 支付 without choosing a method leaves the order to WeChat, so it stays unpaid.
        popup().findViewById(R.id.tv_pay).performClick();
        AppTestSupport.settle(1500);
        details = goods("5");
        AppTestSupport.click(details, R.id.tv_buy);
        BuyTrainGoodsActivity second = AppTestSupport.open(BuyTrainGoodsActivity.class);
        // Buying before the service, role name and phone are filled creates no order; the count is
        // still 1.
        AppTestSupport.click(second, R.id.btn_buy);
        assertTrue(orders("train02").size() == 1);
        AppTestSupport.type(second, R.id.et_order_servicename, "问道2服");
        AppTestSupport.type(second, R.id.et_game_username, "道长");
        AppTestSupport.type(second, R.id.et_game_mobile, "13900000002");
        AppTestSupport.click(second, R.id.btn_buy);
        popup().findViewById(R.id.tv_pay).performClick();
        AppTestSupport.settle(1500);
        assertEquals("1", orders("train02").get(1).get("order_status").getAsString());

        // My orders, newest first; the levelling order is paid from the balance.
        MyTrainOrderActivity list = AppTestSupport.open(MyTrainOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTrainOrderActivity.class));
        // Newest first: the goods order from goods 5 is row 0, so the levelling order is row 1.
        assertEquals("仙途问道 二手号 VIP5", rows(list).get(0).getGoods_title());
        tapRow(list, 1, R.id.tv_btn_two);
        WaiterPayTrainOrderDetailsActivity pay = AppTestSupport.open(WaiterPayTrainOrderDetailsActivity.class);
        assertEquals("sgbz_player", AppTestSupport.text(pay, R.id.tv_game_account));
        // Lets the pay screen's delayed loading run before the pay pop-up is used.
        later(500);
        payWith(R.id.layout_moneypay);
        keypad(pay, "123456");
        later(800);
        assertTrue(pay.isFinishing());
        // 200.00 less 192.00 means the levelling order cost 8.00.
        assertEquals("192.00", state().account("train02").get("money").getAsString());
        assertEquals("2", orders("train02").get(0).get("order_status").getAsString());

        // The goods order is cancelled: it leaves the list.
        AppTestSupport.settle(500);
        // The first button cancels the order after a confirm dialog, answered with 确定.
        tapRow(list, 0, R.id.tv_btn_one);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTestSupport.settle(1500);
        assertEquals("0", orders("train02").get(1).get("order_status").getAsString());
        // The cancelled order leaves the list, so only the paid levelling order remains, now at
        // row 0.
        assertEquals(1, rows(list).size());

        // The paid order is ordered again with its details filled in, and its detail shows it.
        tapRow(list, 0, R.id.tv_btn_two);
        BuyTrainDaiLianActivity again = AppTestSupport.open(BuyTrainDaiLianActivity.class);
        assertEquals("sgbz_player", AppTestSupport.text(again, R.id.et_game_account));
        assertEquals("三国志·霸业 日常代清", AppTestSupport.text(again, R.id.tv_train_title));
        // Clicking the row itself, not a button, opens the order's detail screen.
        row(list, 0).performClick();
        TrainOrderDetailsActivity detail = AppTestSupport.open(TrainOrderDetailsActivity.class);
        assertEquals("sgbz_player", AppTestSupport.text(detail, R.id.tv_game_account));
        assertFalse(AppTestSupport.text(detail, R.id.tv_order_sn).isEmpty());
    }
}
