package com.torvano.gameapp.platform.points;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.ExchangeRecondActivity;
import com.torvano.gameapp.platform.control.ExchargeGoodsActivity;
import com.torvano.gameapp.platform.control.ExchargeSuccessActivity;
import com.torvano.gameapp.platform.control.IntegralGoodActivity;
import com.torvano.gameapp.platform.control.IntegralMallActivity;
import com.torvano.gameapp.platform.control.IntegrationDetailedActivity;
import com.torvano.gameapp.platform.control.LuckdrawActivity;
import com.torvano.gameapp.platform.control.RankIntegralActivity;
import com.torvano.gameapp.platform.control.ShareSelectActivity;
import com.torvano.gameapp.platform.control.SinginActivity;
import com.torvano.gameapp.platform.control.VipRightActivity;
import com.torvano.gameapp.platform.control.VirualGoodActivity;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.fragment.NewPersonFragment;
import com.torvano.gameapp.platform.model.EntityGoodActivity;
import com.torvano.gameapp.platform.model.SigninModel;
import com.torvano.gameapp.platform.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.AppStart;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The points jobs against the server stand-in: daily sign-in and tasks, the draw, VIP rights, the
 * points mall and redemption, my redemptions, the points log and the monthly leaderboard, each from
 * the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Closes the app after every test so the screens of one test are not left for the next.
        AppTestSupport.closeApp();
    }

    private static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    private static int points(String username) throws Exception {
        // Reads the account's point balance; an account without a "point" field makes get return
        // null and the test fails with an exception rather than a zero.
        return state().account(username).get("point").getAsInt();
    }

    /**
     * Today shifted by offset days, as yyyy-MM-dd; Calendar.add rolls across months, so day(-1) on
     * the first of a month gives the last day of the month before.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static void record(String list, String... fields) throws Exception {
        JsonObject o = new JsonObject();
        // fields are name/value pairs: ("a", "1", "b", "2") becomes {"a":"1","b":"2"}, every value
        // stored as a string; an odd count throws on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        state().list(list).add(o);
    }

    private static List<JsonObject> mine(String list, String username) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state().list(list)) {
            // Each record must have a "username", or getAsString fails on null; records keep the
            // list's order, so index 1 is the user's second record.
            if (username.equals(e.getAsJsonObject().get("username").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The 福利 tab of the started app, for the user. */
    private static MainActivity welfare(String username) throws Exception {
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        // This bottom tab is the 福利 tab; the settle lets its data requests answer before the
        // caller looks for views in it.
        main.findViewById(R.id.bottom_navigation_message).performClick();
        AppTestSupport.settle(2000);
        // Clears the screens started while the app opened, so the caller's next started() lookup
        // sees only what its own click launched.
        AppTestSupport.drainStarted();
        return main;
    }

    /** 福利 → 签到. */
    private static SinginActivity signin(String username) throws Exception {
        MainActivity main = welfare(username);
        main.findViewById(R.id.tv_sign_in).performClick();
        return AppTestSupport.open(SinginActivity.class);
    }

    /** 我的 → 会员权益. */
    private static VipRightActivity vipRight(String username) throws Exception {
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(1500);
        AppTestSupport.drainStarted();
        // The 我的 tab's fragment is found by its class name as tag, and its view must already
        // exist, which is why the settle comes first.
        main.getSupportFragmentManager().findFragmentByTag(NewPersonFragment.class.getName())
                .getView().findViewById(R.id.layout_integral).performClick();
        return AppTestSupport.open(VipRightActivity.class);
    }

    /** 福利 → 全部商品 (the points mall), then the good of that title. */
    private static IntegralGoodActivity good(String username, String title) throws Exception {
        MainActivity main = welfare(username);
        main.findViewById(R.id.tv_all_goods).performClick();
        IntegralMallActivity mall = AppTestSupport.open(IntegralMallActivity.class);
        // The mall list is searched row by row for the good's title; tapRow fails the test if no
        // row shows it.
        tapRow(mall.findViewById(R.id.recycler), title);
        return AppTestSupport.open(IntegralGoodActivity.class);
    }

    /** Taps the row of a list whose texts include text, laid out as on a phone. */
    private static void tapRow(View view, String text) throws InterruptedException {
        // The view must be a RecyclerView with a BaseQuickAdapter, or the casts throw.
        RecyclerView list = (RecyclerView) view;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            // findViewHolderForAdapterPosition only returns holders of laid-out rows, so each
            // position is scrolled to and a 1080x1920 layout pass is forced before asking for it.
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            // contains compares whole texts, so a row matches only if one of its texts equals text
            // exactly; the first such row is tapped and the search stops.
            if (holder != null && AppStart.texts(holder.itemView).contains(text)) {
                holder.itemView.performClick();
                AppTestSupport.settle(300);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the button of that text in the dialog last shown. */
    private static void dialogButton(String text) throws InterruptedException {
        // Always the dialog shown last, so a test must tap its button before anything else opens a
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        // Gives the request the button sends time to answer before the caller checks toasts or
        // State.
        AppTestSupport.settle(1500);
    }

    /**
     * Depth-first, parent before children; returns the first TextView, including buttons, whose
     * whole text equals text, or null if none does.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks under root, not the whole screen, so the same ids can be read inside one row such as
     * the user's own leaderboard row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signInForTodayGrowsTheStreakOnceAndShowsTheTasks() throws Exception {
        AppTestSupport.newAccount("pts_sign");
        // A sign-in yesterday on day 2 of the streak, so today's sign-in is day 3 of the same
        // streak.
        record("signlogs", "username", "pts_sign", "day", day(-1), "sign_num", "2");
        SinginActivity sign = signin("pts_sign");
        // A second screen opened before signing in still offers 签到.
        SinginActivity stale = AppTestSupport.open(SinginActivity.class, sign.getIntent());

        // Before signing, the button offers 签到, and the seventh-day prize is read from the same
        // screen.
        assertEquals("签到", AppTestSupport.text(sign, R.id.torvano_sign_button));
        assertEquals("50积分", AppTestSupport.text(sign, R.id.torvano_signin_prase_day7_text));
        List<String> texts = AppTestSupport.texts(sign);
        assertTrue(texts.toString(), texts.contains("每日签到(0/1)"));
        assertTrue(texts.contains("每日分享(0/1)"));
        assertTrue(texts.contains("实名认证(0/1)"));

        AppTestSupport.drainStarted();
        // The sign-in click; the same button is later reused for the draw and the share.
        AppTestSupport.click(sign, R.id.torvano_sign_button);
        // Day 3 of the streak: 15 points, and the draw screen opens with the reward.
        Intent draw = AppTestSupport.started(LuckdrawActivity.class);
        // type 1 and the SigninModel extra are what the draw screen receives from the sign screen.
        assertEquals(1, draw.getIntExtra("type", 0));
        assertEquals("15", ((SigninModel) draw.getSerializableExtra("data")).getReward_num());
        // Once signed, the same button switches to the draw.
        assertEquals("抽奖", AppTestSupport.text(sign, R.id.torvano_sign_button));
        // 15 for day 3 and 5 (+5 for month-card members only) for the 每日签到 task.
        assertEquals(520, points("pts_sign"));
        // Built from the intent the sign screen started, so its message comes from the SigninModel
        // passed along.
        LuckdrawActivity luck = AppTestSupport.open(LuckdrawActivity.class, draw);
        assertEquals("恭喜您获得积分x15及一次抽奖机会", AppTestSupport.text(luck, R.id.torvano_signin_luckey_info));

        // A second sign-in the same day is refused: nothing moves, no draw opens.
        AppTestSupport.drainStarted();
        // The stale screen still shows 签到, so its click sends a second sign-in for the same day.
        AppTestSupport.click(stale, R.id.torvano_sign_button);
        assertNull(AppTestSupport.started(LuckdrawActivity.class));
        assertEquals(520, points("pts_sign"));
        // Two sign logs: the seeded day-2 record and today's, whose sign_num is 2 + 1 = 3.
        assertEquals(2, mine("signlogs", "pts_sign").size());
        assertEquals("3", mine("signlogs", "pts_sign").get(1).get("sign_num").getAsString());

        // A screen built afresh from the same intent reloads, so it shows 抽奖 and the finished 每日签到
        // task.
        SinginActivity again = AppTestSupport.open(SinginActivity.class, sign.getIntent());
        assertEquals("抽奖", AppTestSupport.text(again, R.id.torvano_sign_button));
        assertTrue(AppTestSupport.texts(again).contains("每日签到(1/1)"));
    }

    @Test
    public void drawOnceAfterSigningIn() throws Exception {
        AppTestSupport.newAccount("pts_draw");
        // Already signed in today, so the button starts out as the draw.
        record("signlogs", "username", "pts_draw", "day", day(0), "sign_num", "1");
        SinginActivity sign = signin("pts_draw");
        assertEquals("抽奖", AppTestSupport.text(sign, R.id.torvano_sign_button));
        AppTestSupport.drainStarted();
        AppTestSupport.click(sign, R.id.torvano_sign_button);
        LuckdrawActivity luck = AppTestSupport.open(LuckdrawActivity.class);
        assertEquals("翻牌抽奖", AppTestSupport.text(luck, R.id.torvano_signin_luckey_title));
        assertEquals("积分x5", AppTestSupport.text(luck, R.id.torvano_luck_prize_one_text));
        assertEquals("积分x100", AppTestSupport.text(luck, R.id.torvano_luck_prize_four_text));

        // Flips one card; the server picks the prize, so the test reads it back instead of
        // expecting a fixed one.
        AppTestSupport.click(luck, R.id.torvano_signin_luckey3_two);
        List<JsonObject> draws = mine("drawlogs", "pts_draw");
        assertEquals(1, draws.size());
        // The draw log's prize is an id into signdraws, whose draw_num is the points won.
        JsonObject prize = state().find("signdraws", "id", draws.get(0).get("prize").getAsString());
        int won = prize.get("draw_num").getAsInt();
        assertEquals("翻牌成功", AppTestSupport.text(luck, R.id.torvano_signin_luckey_title));
        assertEquals("恭喜您获得积分x" + won, AppTestSupport.text(luck, R.id.torvano_signin_luckey_info));
        // A new account starts with 500 points, so the balance is 500 plus whatever was won.
        assertEquals(500 + won, points("pts_draw"));

        // One draw a day before sharing: the next is refused.
        AppTestSupport.click(luck, R.id.torvano_signin_luckey3_one);
        // The refusal shows as a toast, and neither the draw log count nor the balance moves.
        assertEquals("今日抽奖机会已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine("drawlogs", "pts_draw").size());
        assertEquals(500 + won, points("pts_draw"));
    }

    @Test
    public void theShareTaskIsDoneOnceADayAndGivesASecondDraw() throws Exception {
        AppTestSupport.newAccount("pts_share");
        record("signlogs", "username", "pts_share", "day", day(0), "sign_num", "1");
        // Signed in and the sign-in's draw already used today, so the button moves on to sharing.
        record("drawlogs", "username", "pts_share", "day", day(0), "chance", "sign", "prize", "1");
        SinginActivity sign = signin("pts_share");
        assertEquals("分享", AppTestSupport.text(sign, R.id.torvano_sign_button));
        AppTestSupport.drainStarted();
        AppTestSupport.click(sign, R.id.torvano_sign_button);
        // from 1 is the value the share picker gets when started from the sign screen.
        assertEquals(1, AppTestSupport.started(ShareSelectActivity.class).getIntExtra("from", 0));

        // WeChat reports the share back to its entry screen, which marks the task.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // A successful WeChat reply, handed straight to the entry screen's onResp as WeChat would
        // deliver it.
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity wx = AppTestSupport.open(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        wx.onResp(shared);
        AppTestSupport.settle(1500);
        // 510 = the new account's 500 + 10 for the share task, with one task log written.
        assertEquals(510, points("pts_share"));
        assertEquals(1, mine("tasklogs", "pts_share").size());

        // A second share the same day is refused: no task, no points.
        WXEntryActivity wx2 = AppTestSupport.open(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        // The same reply again on a new entry screen; the server refuses it, so points and task
        // logs stay as they were.
        wx2.onResp(shared);
        AppTestSupport.settle(1500);
        assertEquals(510, points("pts_share"));
        assertEquals(1, mine("tasklogs", "pts_share").size());

        SinginActivity again = AppTestSupport.open(SinginActivity.class, sign.getIntent());
        assertTrue(AppTestSupport.texts(again).contains("每日分享(1/1)"));
        // After the share, the button offers the second draw.
        assertEquals("抽奖", AppTestSupport.text(again, R.id.torvano_sign_button));
    }

    @Test
    public void vipRightsShowTheLevelPointsAndGoods() throws Exception {
        JsonObject account = AppTestSupport.newAccount("pts_vip");
        // Changed on the live account before the app starts, so the VIP screen reads 1500 level
        // points.
        account.addProperty("common_points", 1500);
        VipRightActivity vip = vipRight("pts_vip");
        List<String> texts = AppTestSupport.texts(vip);
        // The level progress shows the account's 1500 out of 3000, while the usable points come
        // from "point", still 500.
        assertTrue(texts.toString(), texts.contains("1500/3000    升级"));
        assertTrue(texts.contains("当前可用积分：500"));
        assertTrue(texts.contains("5元通用代金券"));
        // Out of stock goods are not offered here.
        assertFalse(texts.contains("限量周边手办"));
    }

    @Test
    public void redeemAVirtualGoodThenSeeItInMyRedemptions() throws Exception {
        AppTestSupport.newAccount("pts_virtual");
        // Stock is read before the redemption so the test can check it drops by exactly one.
        int stock = state().find("pointgoods", "good_id", "1").get("stock").getAsInt();
        IntegralGoodActivity good = good("pts_virtual", "5元通用代金券");
        assertEquals("300积分兑换", AppTestSupport.text(good, R.id.tv_excharge));
        AppTestSupport.drainStarted();
        AppTestSupport.click(good, R.id.tv_excharge);
        // The virtual good asks for confirmation in a dialog before redeeming.
        dialogButton("确定");

        ExchargeSuccessActivity done = AppTestSupport.open(ExchargeSuccessActivity.class);
        assertEquals("商品将自动兑换到您的账户，快去使用吧~", AppTestSupport.text(done, R.id.tv_info));
        // 200 = the new account's 500 - the 300 the good costs.
        assertEquals(200, points("pts_virtual"));
        assertEquals(stock - 1, state().find("pointgoods", "good_id", "1").get("stock").getAsInt());
        assertEquals(1, mine("pointorders", "pts_virtual").size());

        // The success screen's link opens my redemptions.
        AppTestSupport.click(done, R.id.tv_recond);
        ExchangeRecondActivity records = AppTestSupport.open(ExchangeRecondActivity.class);
        List<String> texts = AppTestSupport.texts(records);
        assertTrue(texts.toString(), texts.contains("5元通用代金券"));
        assertTrue(texts.contains("兑换完毕"));
        // Tapping the redemption row opens its detail screen.
        tapRow(records.findViewById(R.id.rv_open_service), "5元通用代金券");
        VirualGoodActivity detail = AppTestSupport.open(VirualGoodActivity.class);
        assertEquals("5元通用代金券", AppTestSupport.text(detail, R.id.tv_good_name));
        assertEquals("兑换完毕", AppTestSupport.text(detail, R.id.tv_order_state));
        assertEquals("300 积分", AppTestSupport.text(detail, R.id.tv_integration));

        // Back before the detail's reply has come (the stand-in holds it while its state is held):
        // the late reply is dropped and the app goes on.
        tapRow(records.findViewById(R.id.rv_open_service), "5元通用代金券");
        // The detail screen this tap started, built by hand below so it can be destroyed before
        // its reply comes.
        Intent again = AppTestSupport.started(VirualGoodActivity.class);
        ActivityController<VirualGoodActivity> back;
        synchronized (state()) {
            back = Robolectric.buildActivity(VirualGoodActivity.class, again).setup();
            back.get().findViewById(R.id.layout_back).performClick();
            back.pause().stop().destroy();
        }
        AppTestSupport.settle(1500);
        // The late reply must not have filled in the destroyed screen's good name.
        assertNotEquals("5元通用代金券", AppTestSupport.text(back.get(), R.id.tv_good_name));
    }

    @Test
    public void redeemAPhysicalGoodWithAnAddress() throws Exception {
        JsonObject account = AppTestSupport.newAccount("pts_physical");
        // 1000 points, enough for this good.
        account.addProperty("point", 1000);
        IntegralGoodActivity good = good("pts_physical", "狐玩定制鼠标垫");
        AppTestSupport.drainStarted();
        AppTestSupport.click(good, R.id.tv_excharge);
        // A physical good opens the address form instead of the confirmation dialog.
        ExchargeGoodsActivity address = AppTestSupport.open(ExchargeGoodsActivity.class);
        assertEquals("狐玩定制鼠标垫", AppTestSupport.text(address, R.id.tv_name));
        AppTestSupport.type(address, R.id.et_true_name, "张三");
        AppTestSupport.type(address, R.id.et_mobile, "13912345678");
        AppTestSupport.type(address, R.id.et_address, "北京市海淀区中关村1号");
        AppTestSupport.type(address, R.id.et_beizhu, "工作日送");
        AppTestSupport.click(address, R.id.tv_excharge);
        // The confirmation comes after the address form is submitted.
        dialogButton("确定");

        assertNotNull(AppTestSupport.started(ExchargeSuccessActivity.class));
        // 200 = 1000 - the 800 this good costs.
        assertEquals(200, points("pts_physical"));
        JsonObject order = mine("pointorders", "pts_physical").get(0);
        assertEquals("北京市海淀区中关村1号", order.get("address").getAsString());
        // order_status "1" is what the detail screen below shows as 正在兑换.
        assertEquals("1", order.get("order_status").getAsString());

        // The detail of that redemption, from my redemptions (the mall's 兑换记录).
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ExchangeRecondActivity.class);
        ExchangeRecondActivity records = AppTestSupport.open(ExchangeRecondActivity.class, list);
        tapRow(records.findViewById(R.id.rv_open_service), "狐玩定制鼠标垫");
        EntityGoodActivity detail = AppTestSupport.open(EntityGoodActivity.class);
        assertEquals("正在兑换", AppTestSupport.text(detail, R.id.tv_order_state));
        assertEquals("张三", AppTestSupport.text(detail, R.id.tv_concat_person));
        assertEquals("13912345678", AppTestSupport.text(detail, R.id.tv_phone));
        assertEquals("北京市海淀区中关村1号", AppTestSupport.text(detail, R.id.tv_address));
        // An order with no express number shows 暂无.
        assertEquals("暂无", AppTestSupport.text(detail, R.id.tv_express_num));
    }

    @Test
    public void redemptionRulesPointsLevelStockAndDailyLimit() throws Exception {
        JsonObject account = AppTestSupport.newAccount("pts_rules");
        // 250 points is below the 300 the voucher costs, and 500 level points is used for the
        // level check below.
        account.addProperty("point", 250);
        account.addProperty("common_points", 500);
        // Not enough points: refused, nothing moves.
        IntegralGoodActivity good = good("pts_rules", "5元通用代金券");
        // The click still shows the dialog; the refusal only comes back after 确定.
        AppTestSupport.click(good, R.id.tv_excharge);
        dialogButton("确定");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(250, points("pts_rules"));
        assertTrue(mine("pointorders", "pts_rules").isEmpty());

        // A good above the user's level.
        account.addProperty("point", 2000);
        // The same detail screen intent with good_id "3", which opens that good without going back
        // through the mall.
        Intent intent = new Intent(good.getIntent()).putExtra("good_id", "3");
        IntegralGoodActivity higher = AppTestSupport.open(IntegralGoodActivity.class, intent);
        AppTestSupport.click(higher, R.id.tv_excharge);
        dialogButton("确定");
        // Enough points now, but the level is too low, so the balance stays at 2000.
        assertEquals("会员等级不足", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, points("pts_rules"));

        // A sold out good can't be redeemed.
        IntegralGoodActivity soldOut = AppTestSupport.open(IntegralGoodActivity.class, new Intent(good.getIntent()).putExtra("good_id", "5"));
        // A sold-out good shows 已抢光 and a disabled button, so no dialog can be reached.
        assertEquals("已抢光", AppTestSupport.text(soldOut, R.id.tv_excharge));
        assertFalse(soldOut.findViewById(R.id.tv_excharge).isEnabled());

        // Once a day for a good limited to one: redeemed, then shown as redeemed.
        IntegralGoodActivity once = AppTestSupport.open(IntegralGoodActivity.class, good.getIntent());
        // The voucher is limited to one a day, and this is its first redemption today.
        AppTestSupport.click(once, R.id.tv_excharge);
        dialogButton("确定");
        // 1700 = 2000 - 300.
        assertEquals(1700, points("pts_rules"));
        IntegralGoodActivity twice = AppTestSupport.open(IntegralGoodActivity.class, good.getIntent());
        // A screen built afresh for the same good now shows it as redeemed, with the button
        // disabled.
        assertEquals("已兑换", AppTestSupport.text(twice, R.id.tv_excharge));
        assertFalse(twice.findViewById(R.id.tv_excharge).isEnabled());
    }

    @Test
    public void thePointsLogListsEveryMoveNewestFirst() throws Exception {
        AppTestSupport.newAccount("pts_log");
        // Seconds, the unit the points log's create_time uses here.
        long now = System.currentTimeMillis() / 1000;
        // The older move (two hours ago) is recorded first and the newer one (one hour ago)
        // second, so newest-first order on screen cannot come from insertion order.
        record("pointslogs", "username", "pts_log", "create_time", String.valueOf(now - 7200), "point_change", "+15",
                "addtype", "sign", "addtypename", "签到第3天");
        record("pointslogs", "username", "pts_log", "create_time", String.valueOf(now - 3600), "point_change", "-300",
                "addtype", "exchange", "addtypename", "兑换5元通用代金券");
        VipRightActivity vip = vipRight("pts_log");
        AppTestSupport.drainStarted();
        vip.findViewById(R.id.layout_integration_detailed).performClick();
        IntegrationDetailedActivity log = AppTestSupport.open(IntegrationDetailedActivity.class);
        List<String> texts = AppTestSupport.texts(log);
        // indexOf gives -1 for a missing text, so the check below also proves both entries are
        // shown.
        int exchange = texts.indexOf("兑换5元通用代金券");
        int signed = texts.indexOf("签到第3天");
        assertTrue(texts.toString(), exchange >= 0 && signed > exchange);
        assertTrue(texts.contains("-300"));
        assertTrue(texts.contains("+15"));
    }

    /** 福利 → the 积分排行 icon. */
    private static RankIntegralActivity leaderboard(String username) throws Exception {
        MainActivity main = welfare(username);
        // 积分排行 is a row of the 福利 tab's icon list, not a fixed button.
        tapRow(main.findViewById(R.id.rv_index_icon), "积分排行");
        return AppTestSupport.open(RankIntegralActivity.class);
    }

    /** Picks the month in the leaderboard's month picker. */
    private static void pickMonth(RankIntegralActivity rank, String month) throws InterruptedException {
        // This opens the dialog that holds the month NumberPicker.
        rank.findViewById(R.id.layout_text).performClick();
        NumberPicker picker = findPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Months are matched against the picker's displayed values; with no match the value is
        // left as it was, so 确定 keeps the current month.
        String[] months = picker.getDisplayedValues();
        for (int i = 0; i < months.length; i++) {
            if (month.equals(months[i])) {
                // The loop does not stop at a match, so with duplicate labels the last one is
                // picked.
                picker.setValue(i);
            }
        }
        dialogButton("确定");
    }

    private static NumberPicker findPicker(View v) {
        // Depth-first; returns the first NumberPicker found, or null, which makes pickMonth fail
        // on getDisplayedValues.
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = findPicker(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMonthlyLeaderboardAndAnotherMonth() throws Exception {
        JsonObject account = AppTestSupport.newAccount("pts_rank");
        account.addProperty("nickname", "榜单玩家");
        // 70 points logged just now, so the user appears on this month's board.
        record("pointslogs", "username", "pts_rank", "create_time", String.valueOf(System.currentTimeMillis() / 1000),
                "point_change", "+70", "addtype", "sign", "addtypename", "签到第1天");
        RankIntegralActivity rank = leaderboard("pts_rank");
        // layout_item is the user's own row, read through the local text helper.
        View own = rank.findViewById(R.id.layout_item);
        assertEquals("当月积分榜", AppTestSupport.text(rank, R.id.tv_title));
        assertEquals("榜单玩家", text(own, R.id.tv_name));
        assertEquals("70积分", text(own, R.id.tv_score));
        // The user has points this month, so the own row shows a place instead of 未上榜.
        assertFalse("未上榜".equals(text(own, R.id.tv_pos)));

        pickMonth(rank, "2026-10");
        assertEquals("2026-10积分榜", AppTestSupport.text(rank, R.id.tv_title));
        assertEquals("玩家二", AppTestSupport.text(rank, R.id.tv_one_name));
        assertEquals("900积分", AppTestSupport.text(rank, R.id.tv_one_score));
        assertEquals("玩家一", AppTestSupport.text(rank, R.id.tv_two_name));
        assertEquals("玩家三", AppTestSupport.text(rank, R.id.tv_three_name));
        // The own row is refreshed for the picked month too.
        assertEquals("未上榜", text(own, R.id.tv_pos));

        // A month with one entry leaves the other places empty.
        pickMonth(rank, "2026-09");
        assertEquals("玩家三", AppTestSupport.text(rank, R.id.tv_one_name));
        // With a single entry, the second and third places are blank strings, not placeholders.
        assertEquals("", AppTestSupport.text(rank, R.id.tv_two_name));
        assertEquals("", AppTestSupport.text(rank, R.id.tv_three_score));
    }

    @Test
    public void theTopGiftOfLastMonthIsTakenOnce() throws Exception {
        AppTestSupport.newAccount("pts_top");
        // First of this month, back one month, then two days on: the third of last month; in March
        // this gives the third of February.
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        last.add(Calendar.DAY_OF_MONTH, 2);
        // A move that large makes the user last month's top scorer, which is what unlocks the
        // gift.
        record("pointslogs", "username", "pts_top", "create_time", String.valueOf(last.getTimeInMillis() / 1000),
                "point_change", "+100000", "addtype", "task", "addtypename", "首次充值");
        RankIntegralActivity rank = leaderboard("pts_top");
        // iv_right takes the top gift while it is unclaimed.
        AppTestSupport.click(rank, R.id.iv_right);
        // 1000 = the new account's 500 + the 500 the gift gives, with one gift log written.
        assertEquals(1000, points("pts_top"));
        assertEquals(1, mine("topgiftlogs", "pts_top").size());

        // Taken: the icon is the rules link now.
        RankIntegralActivity again = AppTestSupport.open(RankIntegralActivity.class, rank.getIntent());
        AppTestSupport.drainStarted();
        AppTestSupport.click(again, R.id.iv_right);
        // Once the gift is taken, the icon only opens the rules page; the balance stays at 1000.
        assertEquals("phtml/pointsintegralrule", AppTestSupport.started(WebViewActivity.class).getStringExtra("url"));
        assertEquals(1000, points("pts_top"));
    }
}
