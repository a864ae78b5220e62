/*
 * Drives the partner screens of the Android app under Robolectric against a test server whose JSON
 * state the tests seed and then read back. Each test writes accounts, commission logs or addresses
 * into that state, launches the app with a saved session, and reaches a screen by clicking through
 * the 我的 or 福利 tab. It then asserts on both the texts shown and the server fields changed. The
 * private helpers share that server state and must run in order: seed the state, start the app,
 * click, settle, then open the started screen or hand a result back.
 */
package com.torvano.gameapp.platform.partner;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.stx.xhb.xbanner.XBanner;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.AddZFBActivity;
import com.torvano.gameapp.platform.control.CashInActivity;
import com.torvano.gameapp.platform.control.CashInRecordActivity;
import com.torvano.gameapp.platform.control.CashWithdrawalMiCoinActivity;
import com.torvano.gameapp.platform.control.CashiinFriendActivity;
import com.torvano.gameapp.platform.control.CashinPopActivity;
import com.torvano.gameapp.platform.control.CashinRuleActivity;
import com.torvano.gameapp.platform.control.CashinSuccActivity;
import com.torvano.gameapp.platform.control.CommissionActivity;
import com.torvano.gameapp.platform.control.CommissionDetailsActivity;
import com.torvano.gameapp.platform.control.IniviteDetailsActivity;
import com.torvano.gameapp.platform.control.InPutZFpwdActivity;
import com.torvano.gameapp.platform.control.InivitePrizeActivity;
import com.torvano.gameapp.platform.control.MoneyTDetailedActivity;
import com.torvano.gameapp.platform.control.PartnerCenterActivity;
import com.torvano.gameapp.platform.control.PartnerCertificationActivity;
import com.torvano.gameapp.platform.control.PartnerIniviteActivity;
import com.torvano.gameapp.platform.control.PartnerRankActivity;
import com.torvano.gameapp.platform.control.RedPaperRuleActivity;
import com.torvano.gameapp.platform.control.RedPaperShareActivity;
import com.torvano.gameapp.platform.control.ShareListActivity;
import com.torvano.gameapp.platform.control.ShareSelectActivity;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.fragment.BeforePatnerRankFragment;
import com.torvano.gameapp.platform.fragment.NewPersonFragment;
import com.torvano.gameapp.platform.fragment.PatnerRankFragment;
import com.torvano.gameapp.platform.fragment.WelfareFragment;
import com.torvano.gameapp.platform.model.TorvaNoShareReqest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
 * The partner jobs against the server stand-in, each from the app's start: the partner centre,
 * becoming a partner, the partner rank, the commission log and withdrawals (Alipay, the coin) with
 * their rules, and inviting friends.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    @Before
    public void setUp() throws Exception {
        // Reaching the server first means the state is there to seed before the session is cleared
        // and before any test writes accounts into it.
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Each test launches its own app, so this closes it before the next test's setUp.
        AppTestSupport.closeApp();
    }

    private static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    /** A partner of its own with cash, and the friends it invited. */
    private static JsonObject partner(String username, String cash, String... friends) throws Exception {
        JsonObject a = AppTestSupport.newAccount(username);
        a.addProperty("usertype", "1");
        a.addProperty("real_status", "1");
        a.addProperty("nickname", "伙伴" + username);
        a.addProperty("cash", cash);
        // The per-friend reward of 5 is what partnerCentre expects to see as 每成功邀请一位好友，奖励5元 on the
        // invite screen.
        a.addProperty("invitemoney", "5");
        long t = State.now() - 86400;
        for (String friend : friends) {
            JsonObject f = AppTestSupport.newAccount(friend);
            f.addProperty("inviteid", username);
            f.addProperty("reg_time", t++);
        }
        return a;
    }

    /** A commission the user earned from a friend now. */
    private static void commission(String username, String from, String amount) throws Exception {
        JsonObject l = new JsonObject();
        l.addProperty("username", username);
        l.addProperty("logtype", "commission");
        l.addProperty("fromuser", from);
        l.addProperty("remark", "好友充值佣金");
        l.addProperty("change_cash", amount);
        l.addProperty("change_freeze", "0.00");
        // A create_time of now puts the entry in the current month, which partnerRank relies on to
        // keep it off last month's board.
        l.addProperty("create_time", State.now());
        state().list("cashlogs").add(l);
    }

    /** The 我的 tab of the logged-in user, then one of its rows. */
    private static void personRow(String username, int id) throws Exception {
        // The session must be saved before startApp so the app comes up logged in as this user.
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        // The settle gives the tab's fragment time to load its data before one of its rows is
        // clicked.
        AppTestSupport.settle(2000);
        AppTestSupport.drainStarted();
        // The fragment is looked up by its class-name tag, so it has to be the one the vip button
        // showed.
        main.getSupportFragmentManager().findFragmentByTag(NewPersonFragment.class.getName())
                .getView().findViewById(id).performClick();
    }

    private static PartnerCenterActivity partnerCentre(String username) throws Exception {
        personRow(username, R.id.layout_partner_center);
        return AppTestSupport.open(PartnerCenterActivity.class);
    }

    /**
     * Reaches the commission screen through the partner centre's layout_money row, the same path a
     * user takes.
     */
    private static CommissionActivity commission(String username) throws Exception {
        PartnerCenterActivity centre = partnerCentre(username);
        AppTestSupport.click(centre, R.id.layout_money);
        return AppTestSupport.open(CommissionActivity.class);
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    private static void result(Activity parent, Activity child) {
        // The child must already be finishing, so its result code and intent are final before they
        // are delivered to the parent's onActivityResult.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The texts of a list once it is laid out on a screen-sized area (its rows bound). */
    private static List<String> laidOut(View list) {
        // Exact 720x1280 specs followed by layout give a list its size, and only then does it bind
        // rows. Without this step the list has no row views, and the texts come back without the
        // log entries.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return AppStart.texts(list);
    }

    private static String texts(Fragment f) {
        return AppStart.texts(f.getView()).toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first matching fragment in the manager's order. No match fails the test with
        // the type's simple name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String field(String username, String name) throws Exception {
        // Reads the field straight from the server's account, so the assertions check what a
        // request stored, not what a screen shows.
        return state().account(username).get(name).getAsString();
    }

    /** 18 digits whose last one is the GB 11643 check of the first 17. */
    private static String idCard(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each of the 17 digits is multiplied by its weight and the products are summed. For
        // example, first17.charAt(0) of '1' adds 1*7.
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        // sum % 11 indexes the table string, so a remainder of 0 appends '1' and a remainder of 2
        // appends 'X'.
        return first17 + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void partnerCentre() throws Exception {
        partner("ptn_centre", "36.50", "ptn_centre_f1", "ptn_centre_f2");
        PartnerCenterActivity centre = partnerCentre("ptn_centre");
        assertEquals("2", AppTestSupport.text(centre, R.id.tv_inivite_num));
        // startsWith accepts both 36.5 and 36.50 for the seeded cash.
        assertTrue(AppTestSupport.text(centre, R.id.tv_money).startsWith("36.5"));
        // this month's board: the seeded commission of 玩家二 is on it
        List<String> board = AppTestSupport.texts(centre);
        assertTrue(board.toString(), board.contains("玩家二") && board.contains("88.50元"));

        AppTestSupport.click(centre, R.id.layout_inivite_details);
        IniviteDetailsActivity details = AppTestSupport.open(IniviteDetailsActivity.class);
        List<String> shown = AppTestSupport.texts(details);
        // The count of 2 matches the two friends seeded with inviteid ptn_centre.
        assertTrue(shown.toString(), shown.contains("已累计邀请2人"));
        assertTrue(shown.contains("ptn_centre_f1") && shown.contains("ptn_centre_f2"));

        // 邀请 passes on the reward per friend that the 我的 tab read from the account
        AppTestSupport.click(centre, R.id.layout_inivite);
        PartnerIniviteActivity invite = AppTestSupport.open(PartnerIniviteActivity.class);
        assertEquals("每成功邀请一位好友，奖励5元", AppTestSupport.text(invite, R.id.torvano_partner_inivite_money));
    }

    @Test
    public void becomePartner() throws Exception {
        JsonObject a = AppTestSupport.newAccount("ptn_join");
        // With real_status 0 and no nickname, the account goes through the certification form
        // before the nickname step.
        a.addProperty("real_status", "0");
        a.remove("nickname");
        AppTestSupport.savedSession("ptn_join");
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_message).performClick();
        AppTestSupport.settle(2500);
        AppTestSupport.drainStarted();
        // the 福利 banner 成为合伙人 sends a user who is not a partner to the partnership page
        XBanner banner = main.getSupportFragmentManager().findFragmentByTag(WelfareFragment.class.getName())
                .getView().findViewById(R.id.banner);
        // The banner is clicked by its item type rather than by position, because the order of the
        // banner's items comes from the server.
        clickBanner(banner, "partnerindex");
        WebViewActivity web = AppTestSupport.open(WebViewActivity.class);
        assertEquals("phtml/partnerindex", web.getIntent().getStringExtra("url"));
        // the page's 申请 button calls the bridge
        WebView view = findWebView(web.getWindow().getDecorView());
        // The bridge is the object the screen registered on its WebView under the name Android.
        // Calling startApplay through reflection stands in for the page's 申请 button, which
        // Robolectric does not run.
        Object bridge = shadowOf(view).getJavascriptInterface("Android");
        Method apply = bridge.getClass().getMethod("startApplay");
        apply.setAccessible(true);
        apply.invoke(bridge);
        AppTestSupport.settle(1500);
        PartnerCertificationActivity join = AppTestSupport.open(PartnerCertificationActivity.class);

        // a wrong ID number is refused, the form comes back
        AppTestSupport.type(join, R.id.et_name, "张合伙");
        // The server refuses this ID number. The state then shows a failure message and
        // real_status stays 0.
        AppTestSupport.type(join, R.id.et_id_card, "110105199001011234");
        AppTestSupport.click(join, R.id.btn_sumbit);
        AppTestSupport.settle(1000);
        assertEquals("认证未通过，请如实填写您的身份信息", AppTestSupport.text(join, R.id.tv_state));
        assertEquals("0", field("ptn_join", "real_status"));
        // After a result, btn_sumbit moves the form to its next step. Here it brings the form back
        // for another attempt.
        AppTestSupport.click(join, R.id.btn_sumbit);

        // The 11-digit prefix plus six zero-padded digits of nanoTime gives the 17 digits idCard
        // needs. The check digit it appends makes a number that changes from run to run and is
        // accepted.
        String id = idCard("11010519900" + String.format("%06d", System.nanoTime() % 1000000));
        AppTestSupport.type(join, R.id.et_id_card, id);
        AppTestSupport.click(join, R.id.btn_sumbit);
        AppTestSupport.settle(1000);
        assertEquals("恭喜您，认证成功！", AppTestSupport.text(join, R.id.tv_state));
        assertEquals("1", field("ptn_join", "real_status"));
        // After success the button moves on to the nickname step. Once the nickname is sent, the
        // button reads 开启合伙人之旅 and a last click opens the partner centre.
        AppTestSupport.click(join, R.id.btn_sumbit);
        AppTestSupport.type(join, R.id.et_nick_name, "新伙伴" + (System.nanoTime() % 100000));
        AppTestSupport.click(join, R.id.btn_sumbit);
        AppTestSupport.settle(2500);
        assertEquals("开启合伙人之旅", AppTestSupport.text(join, R.id.btn_sumbit));
        assertEquals("1", field("ptn_join", "usertype"));
        assertTrue(field("ptn_join", "nickname").startsWith("新伙伴"));

        AppTestSupport.click(join, R.id.btn_sumbit);
        assertNotNull(AppTestSupport.started(PartnerCenterActivity.class));
        assertTrue(join.isFinishing());
    }

    private static void clickBanner(XBanner banner, String type) throws Exception {
        // data and onItemClickListener are private fields of XBanner. They are read by name, so
        // the listener gets the same item and position a real tap would pass.
        Field data = XBanner.class.getDeclaredField("data");
        data.setAccessible(true);
        List<?> items = (List<?>) data.get(banner);
        Field listener = XBanner.class.getDeclaredField("onItemClickListener");
        listener.setAccessible(true);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // getCaruoseltype is called through reflection because the item's class is not
            // imported here. The first item whose type equals the argument is clicked.
            if (type.equals(item.getClass().getMethod("getCaruoseltype").invoke(item))) {
                ((XBanner.OnItemClickListener) listener.get(banner)).onItemClick(banner, item, banner, i);
                return;
            }
        }
        // Reached only when no banner item has the asked type.
        throw new AssertionError("no banner " + type);
    }

    private static WebView findWebView(View v) {
        // A depth-first search through the view tree. It returns the first WebView in child order,
        // or null when the tree has none.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void partnerRank() throws Exception {
        partner("ptn_rank", "0.00", "ptn_rank_f1");
        // A single 900.00 commission this month is enough to put the partner ahead of the board's
        // other entries.
        commission("ptn_rank", "ptn_rank_f1", "900.00");
        PartnerCenterActivity centre = partnerCentre("ptn_rank");
        AppTestSupport.click(centre, R.id.layout_partner);
        PartnerRankActivity rank = AppTestSupport.open(PartnerRankActivity.class);
        AppTestSupport.settle(1000);
        assertEquals("第1名", AppTestSupport.text(rank, R.id.tv_my_top));
        assertEquals("伙伴ptn_rank", AppTestSupport.text(rank, R.id.tv_my_name));
        // 已邀请1人 reflects the one friend seeded for ptn_rank.
        assertEquals("已邀请1人", AppTestSupport.text(rank, R.id.tv_my_data));
        assertEquals(str(state().object("partnerinfo"), "partnercontent"), AppTestSupport.text(rank, R.id.tv_partner_content));

        String thisMonth = texts(fragment(rank, PatnerRankFragment.class));
        assertTrue(thisMonth, thisMonth.contains("伙伴ptn_rank") && thisMonth.contains("900.00元"));
        // The order check compares text positions. 伙伴ptn_rank has to appear before 玩家二 in this
        // month's fragment.
        assertTrue(thisMonth.indexOf("伙伴ptn_rank") < thisMonth.indexOf("玩家二"));
        // last month: the seeded commissions only, 玩家三 (120.00) before 玩家二 (30.00)
        String lastMonth = texts(fragment(rank, BeforePatnerRankFragment.class));
        assertFalse(lastMonth, lastMonth.contains("伙伴ptn_rank"));
        assertTrue(lastMonth, lastMonth.indexOf("玩家三") < lastMonth.indexOf("玩家二"));
        assertTrue(lastMonth.contains("120.00元"));
    }

    private static String str(JsonObject o, String f) {
        // Throws if the field is missing from the object. That fails the test rather than
        // comparing against null.
        return o.get(f).getAsString();
    }

    @Test
    public void commissionLogAndAlipayAddresses() throws Exception {
        partner("ptn_addr", "50.00", "ptn_addr_f1");
        commission("ptn_addr", "ptn_addr_f1", "12.34");
        CommissionActivity commission = commission("ptn_addr");
        assertEquals("50.00", AppTestSupport.text(commission, R.id.tv_cash));
        // The log lives in CommissionFragment inside the screen, and it is laid out before its
        // rows are read.
        View log = fragment(commission, com.torvano.gameapp.platform.fragment.CommissionFragment.class).getView();
        assertTrue(laidOut(log.findViewById(R.id.rv_open_service)).contains("+12.34"));

        AppTestSupport.click(commission, R.id.btn_alipay);
        CashInActivity cashIn = AppTestSupport.open(CashInActivity.class);
        assertEquals("请选择提现方式", AppTestSupport.text(cashIn, R.id.aci_textselect));
        // no address yet: straight to adding one
        cashIn = addAddress(cashIn, "alipay1@example.com");
        assertEquals("支付宝帐号 alipay1@example.com", AppTestSupport.text(cashIn, R.id.aci_textselect));

        // a second one through the chooser's 添加
        AppTestSupport.click(cashIn, R.id.aci_textselect);
        CashinPopActivity pop = AppTestSupport.open(CashinPopActivity.class);
        AppTestSupport.click(pop, R.id.torvano_apc_add);
        // Tapping 添加 finishes the chooser with a result. Handing that result back is what makes
        // the next aci_textselect tap open the add screen.
        result(cashIn, pop);
        cashIn = addAddress(cashIn, "alipay2@example.com");
        assertEquals(2, addresses("ptn_addr"));

        // pick the second
        AppTestSupport.click(cashIn, R.id.aci_textselect);
        pop = AppTestSupport.open(CashinPopActivity.class);
        ListView list = pop.findViewById(R.id.apc_list);
        assertEquals(2, list.getAdapter().getCount());
        // rowContent is clicked rather than the row itself, because the slide row's content view
        // is what takes a tap.
        rowContent(list, 1).performClick();
        result(cashIn, pop);
        assertEquals("支付宝帐号 alipay2@example.com", AppTestSupport.text(cashIn, R.id.aci_textselect));

        // delete the first: the list comes back with the other one, now the default
        AppTestSupport.click(cashIn, R.id.aci_textselect);
        pop = AppTestSupport.open(CashinPopActivity.class);
        list = pop.findViewById(R.id.apc_list);
        // The delete button belongs to row 0, the first address. The settles let the delete
        // request and the reloaded list arrive before the result is handed back.
        rowView(list, 0).findViewById(R.id.btn_del).performClick();
        AppTestSupport.settle(1500);
        result(cashIn, pop);
        AppTestSupport.settle(2000);
        assertEquals(1, addresses("ptn_addr"));
        // With one address left, the server makes it the default, so the screen shows the second
        // account.
        assertEquals("支付宝帐号 alipay2@example.com", AppTestSupport.text(cashIn, R.id.aci_textselect));
    }

    private static CashInActivity addAddress(CashInActivity cashIn, String account) throws Exception {
        AppTestSupport.click(cashIn, R.id.aci_textselect);
        AddZFBActivity add = AppTestSupport.open(AddZFBActivity.class);
        AppTestSupport.type(add, R.id.torvano_aacit_username, account);
        AppTestSupport.type(add, R.id.torvano_aacit_name, "张合伙");
        AppTestSupport.click(add, R.id.aacit_submit);
        // The add screen returns its result first. The settle then lets the cash-in screen reload
        // its addresses from the server.
        result(cashIn, add);
        AppTestSupport.settle(2500);
        return cashIn;
    }

    private static int addresses(String username) throws Exception {
        int n = 0;
        for (JsonElement e : state().list("cashaddresses")) {
            // Counts the addresses kept for this user in the server state, whatever the screens
            // show.
            if (username.equals(e.getAsJsonObject().get("username").getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static View rowView(ListView list, int position) {
        // Passing no view to reuse makes the adapter build the row afresh, so a row can be clicked
        // without the list being laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /** The slide row's content view, which takes a row tap. */
    private static View rowContent(ListView list, int position) {
        android.view.ViewGroup slide = rowView(list, position).findViewById(R.id.mSlideTouchView);
        // The content view is taken as the last child of the slide view.
        return slide.getChildAt(slide.getChildCount() - 1);
    }

    @Test
    public void withdrawToAlipay() throws Exception {
        partner("ptn_cash", "50.00");
        JsonObject address = new JsonObject();
        // The address is written straight into the state as a default Alipay entry (cash_type 1),
        // so the cash-in screen opens with it selected.
        address.addProperty("id", state().newId());
        address.addProperty("username", "ptn_cash");
        address.addProperty("account", "cash@example.com");
        address.addProperty("true_name", "张合伙");
        address.addProperty("cash_type", "1");
        address.addProperty("is_default", "1");
        state().list("cashaddresses").add(address);
        CommissionActivity commission = commission("ptn_cash");
        AppTestSupport.click(commission, R.id.btn_alipay);
        CashInActivity cashIn = AppTestSupport.open(CashInActivity.class);
        assertEquals("支付宝帐号 cash@example.com", AppTestSupport.text(cashIn, R.id.aci_textselect));

        // more than the cash is cut to the cash; under 10 is refused
        AppTestSupport.type(cashIn, R.id.torvano_aci_money_edit, "80");
        // Typing 80 against 50.00 of cash leaves 50.00 in the field.
        assertEquals("50.00", AppTestSupport.text(cashIn, R.id.torvano_aci_money_edit));
        AppTestSupport.type(cashIn, R.id.torvano_aci_money_edit, "5");
        AppTestSupport.click(cashIn, R.id.aci_submit);
        // A withdrawal of 5 is refused by the screen before the pay-password pad opens.
        assertEquals("提现金额不能小于10元", ShadowToast.getTextOfLatestToast());

        AppTestSupport.click(cashIn, R.id.torvano_aci_sendcode);
        // The code is read from the server's record of the last SMS sent to the account's mobile.
        // The next step depends on that send having happened.
        String code = state().lastSmsCode(field("ptn_cash", "mobile"));
        assertNotNull(code);
        AppTestSupport.type(cashIn, R.id.torvano_aci_code_edit, code);
        AppTestSupport.type(cashIn, R.id.torvano_aci_money_edit, "40");
        // the cash went down since the screen read it: the stand-in refuses what it no longer covers
        state().account("ptn_cash").addProperty("cash", "30.00");
        payPassword(cashIn, "123456");
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("30.00", field("ptn_cash", "cash"));

        // a wrong pay password is refused on the pad; the right one sends the withdrawal
        AppTestSupport.type(cashIn, R.id.torvano_aci_money_edit, "25");
        AppTestSupport.click(cashIn, R.id.aci_submit);
        InPutZFpwdActivity pad = AppTestSupport.open(InPutZFpwdActivity.class);
        // The wrong password leaves the pad open with its six digits entered. The six back presses
        // then clear them before the right password is typed.
        pad(pad, "999999");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());
        for (int i = 0; i < 6; i++) {
            pad.findViewById(R.id.torvano_aipp_keybord_back).performClick();
        }
        pad(pad, "123456");
        result(cashIn, pad);
        AppTestSupport.settle(1500);
        assertNotNull(AppTestSupport.started(CashinSuccActivity.class));
        assertTrue(cashIn.isFinishing());
        // 30.00 minus 25 leaves 5.00 of cash, and the 25 moves to cash_freeze while the withdrawal
        // waits.
        assertEquals("5.00", field("ptn_cash", "cash"));
        assertEquals("25.00", field("ptn_cash", "cash_freeze"));
        // the code worked once
        assertNull(state().lastSmsCode(field("ptn_cash", "mobile")));

        // the records (from the commission screen's menu) and one record's detail
        AppTestSupport.settle(1000);
        // The commission screen behind the cash-in screen reloads after the withdrawal. The settle
        // above gives it time to do so.
        assertEquals("5.00", AppTestSupport.text(commission, R.id.tv_cash));
        assertEquals("25.00", AppTestSupport.text(commission, R.id.tv_allcash));
        TextView order = menu(commission).findViewById(R.id.tv_order);
        order.performClick();
        CashInRecordActivity records = AppTestSupport.open(CashInRecordActivity.class);
        List<String> rows = AppTestSupport.texts(records);
        // The record row splits its text, so 提现到支付宝（ and the account are asserted as separate
        // pieces.
        assertTrue(rows.toString(), rows.contains("25.00") && rows.contains("审核中") && rows.contains("cash@example.com")
                && rows.contains("提现到支付宝（"));
        android.support.v7.widget.RecyclerView recycler = records.findViewById(R.id.recycler);
        // The first child of the recycler is the one withdrawal just made.
        recycler.getChildAt(0).performClick();
        CommissionDetailsActivity detail = AppTestSupport.open(CommissionDetailsActivity.class);
        assertEquals("cash@example.com", AppTestSupport.text(detail, R.id.torvano_commissiond_bank));
        assertEquals("25.00", AppTestSupport.text(detail, R.id.torvano_commissiond_money));
        assertEquals("支付宝", AppTestSupport.text(detail, R.id.torvano_commissiond_usetype));
        assertTrue(AppTestSupport.text(detail, R.id.torvano_commissiond_no).startsWith("TX"));

        // the rules
        menu(commission).findViewById(R.id.tv_rule).performClick();
        CashinRuleActivity rule = AppTestSupport.open(CashinRuleActivity.class);
        // The rule screen's WebView is checked by the URL it last loaded.
        assertTrue(shadowOf(findWebView(rule.getWindow().getDecorView())).getLastLoadedUrl().endsWith("phtml/commissionrule"));
    }

    /** Submits the withdrawal screen and types the pay password on its pad. */
    private static void payPassword(CashInActivity cashIn, String digits) throws Exception {
        // A shared step for the submit and password sequence: the pad opens on submit, and its
        // result goes back to the cash-in screen before the settle lets the server reply.
        AppTestSupport.click(cashIn, R.id.aci_submit);
        InPutZFpwdActivity pad = AppTestSupport.open(InPutZFpwdActivity.class);
        pad(pad, digits);
        result(cashIn, pad);
        AppTestSupport.settle(1500);
    }

    /**
     * Indexed by digit value, so PAD[3] is the id of key 3.
     */
    private static final int[] PAD = {R.id.torvano_aipp_keybord_0, R.id.torvano_aipp_keybord_1,
            R.id.torvano_aipp_keybord_2, R.id.torvano_aipp_keybord_3, R.id.torvano_aipp_keybord_4,
            R.id.torvano_aipp_keybord_5, R.id.torvano_aipp_keybord_6, R.id.torvano_aipp_keybord_7,
            R.id.torvano_aipp_keybord_8, R.id.torvano_aipp_keybord_9};

    private static void pad(Activity pad, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            // c - '0' maps '0'..'9' to indexes 0..9. Any other character falls outside the array.
            pad.findViewById(PAD[c - '0']).performClick();
        }
        // The settle lets the pad check the full password and post its toast or result.
        AppTestSupport.settle(1500);
    }

    /** The commission screen's ⋯ menu. */
    private static View menu(CommissionActivity commission) throws Exception {
        commission.findViewById(R.id.iv_right).performClick();
        AppTestSupport.settle(300);
        // The menu is a PopupWindow, not an activity. It is taken as the latest popup the
        // application shadow recorded after iv_right was clicked.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    @Test
    public void withdrawToCoin() throws Exception {
        partner("ptn_coin", "30.00");
        CommissionActivity commission = commission("ptn_coin");
        AppTestSupport.click(commission, R.id.btn_mi_coin);
        CashWithdrawalMiCoinActivity coin = AppTestSupport.open(CashWithdrawalMiCoinActivity.class);
        AppTestSupport.type(coin, R.id.et_money, "10");
        // For 10 the button shows 实际到账￥9.8, and the field later asserted at 109.80 ends 9.80
        // higher for the same 10.
        assertEquals("实际到账￥9.8", AppTestSupport.text(coin, R.id.btn_sumbit));
        AppTestSupport.click(coin, R.id.btn_sumbit);
        coinPad(coin, "999999");
        // The coin screen shows its password result inside the keypad fragment rather than as a
        // toast. After the wrong password, cash is still 30.00.
        assertTrue(AppStart.texts(keypad(coin).getView()).contains("支付密码错误"));
        assertEquals("30.00", field("ptn_coin", "cash"));
        coinPad(coin, "123456");
        assertTrue(AppStart.texts(keypad(coin).getView()).contains("提现成功"));
        // 30.00 minus 10 leaves 20.00.
        assertEquals("20.00", field("ptn_coin", "cash"));
        assertEquals("109.80", field("ptn_coin", "money"));
        // the screen closes a moment (MyAPPlication.delayTime) after the reply
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppTestSupport.settle(1500);
        assertTrue(coin.isFinishing());
        // the commission screen refreshes on the withdrawal
        assertEquals("20.00", AppTestSupport.text(commission, R.id.tv_cash));
        // tv_allcash shows the 10 just withdrawn as 10.00.
        assertEquals("10.00", AppTestSupport.text(commission, R.id.tv_allcash));
    }

    private static Fragment keypad(FragmentActivity a) {
        // Null when no keypad fragment with this tag is showing, and coinPad would then fail on
        // getView.
        return a.getSupportFragmentManager().findFragmentByTag("PasswordKeypad");
    }

    private static void coinPad(FragmentActivity a, String digits) throws InterruptedException {
        AppTestSupport.settle(300);
        View root = keypad(a).getView();
        for (char c : digits.toCharArray()) {
            // Keypad keys are found by their digit string as the view tag, not by id.
            root.findViewWithTag(String.valueOf(c)).performClick();
        }
        AppTestSupport.settle(2000);
    }

    @Test
    public void vipWithdrawalPage() throws Exception {
        partner("ptn_vip", "45.00", "ptn_vip_f1");
        commission("ptn_vip", "ptn_vip_f1", "7.50");
        personRow("ptn_vip", R.id.layout_vip_tixian);
        MoneyTDetailedActivity page = AppTestSupport.open(MoneyTDetailedActivity.class);
        AppTestSupport.settle(1000);
        assertEquals("45.00", AppTestSupport.text(page, R.id.torvano_cash_in_money));
        assertTrue(laidOut(page.findViewById(R.id.amd_xlist)).contains("+7.50"));

        // 提现 hands the cash on: more than it is cut to it
        page.findViewById(R.id.money_detailed_cish).performClick();
        CashInActivity cashIn = AppTestSupport.open(CashInActivity.class);
        AppTestSupport.type(cashIn, R.id.torvano_aci_money_edit, "100");
        assertEquals("45.00", AppTestSupport.text(cashIn, R.id.torvano_aci_money_edit));

        // the invited friends
        page.findViewById(R.id.torvano_cashin_member).performClick();
        CashiinFriendActivity friends = AppTestSupport.open(CashiinFriendActivity.class);
        List<String> shown = AppTestSupport.texts(friends);
        // The friend row pairs ptn_vip_f1 with the 7.50 commission seeded from that friend.
        assertTrue(shown.toString(), shown.contains("ptn_vip_f1") && shown.contains("7.50"));
    }

    @Test
    public void inviteFriends() throws Exception {
        partner("ptn_inv", "0.00", "ptn_inv_f1", "ptn_inv_f2");
        commission("ptn_inv", "ptn_inv_f2", "3.00");
        personRow("ptn_inv", R.id.layout_inivite);
        RedPaperShareActivity share = AppTestSupport.open(RedPaperShareActivity.class);
        // torvaNoShareReqest is a private field, read through reflection to check the invite link
        // and title the screen built.
        Field link = RedPaperShareActivity.class.getDeclaredField("torvaNoShareReqest");
        link.setAccessible(true);
        TorvaNoShareReqest invite = (TorvaNoShareReqest) link.get(share);
        // The invite URL carries the partner's username as inviteid.
        assertTrue(invite.getUrl(), invite.getUrl().endsWith("phtml/invite?inviteid=ptn_inv"));
        assertEquals(str(state().object("invite"), "title"), invite.getTitle());

        // share by QR code
        share.findViewById(R.id.torvano_ars_share).performClick();
        ShareSelectActivity select = AppTestSupport.open(ShareSelectActivity.class);
        select.findViewById(R.id.torvano_share_select_erweima).performClick();
        result(share, select);
        // Choosing the QR code returns to the share screen, which then shows torvano_fenxiang_lin.
        assertEquals(View.VISIBLE, share.findViewById(R.id.torvano_fenxiang_lin).getVisibility());
        // share to QQ: the share stand-in reports it cancelled
        share.findViewById(R.id.torvano_ars_share).performClick();
        select = AppTestSupport.open(ShareSelectActivity.class);
        select.findViewById(R.id.torvano_share_select_qq).performClick();
        result(share, select);
        AppTestSupport.settle(300);
        assertEquals("分享已取消！", ShadowToast.getTextOfLatestToast());

        // the invited list
        share.findViewById(R.id.torvano_ars_share_list).performClick();
        ShareListActivity list = AppTestSupport.open(ShareListActivity.class);
        List<String> shown = AppTestSupport.texts(list);
        assertTrue(shown.toString(), shown.contains("ptn_inv_f1") && shown.contains("ptn_inv_f2"));
        // pulled up at once, before the list's reply has come (the stand-in holds it while its
        // state is held): no crash, and the reply then fills the list
        share.findViewById(R.id.torvano_ars_share_list).performClick();
        ActivityController<ShareListActivity> early;
        // Holding the state's monitor keeps the server's reply back while the screen is built and
        // onLoadMore runs. Once the lock is released, the settle lets the reply fill the list.
        synchronized (state()) {
            // The screen is built from the intent the share screen started. It is set up outside
            // the app's own launch, so it is destroyed by hand at the end.
            early = Robolectric.buildActivity(ShareListActivity.class, AppTestSupport.started(ShareListActivity.class)).setup();
            early.get().onLoadMore();
        }
        AppTestSupport.settle(1500);
        shown = AppTestSupport.texts(early.get());
        assertTrue(shown.toString(), shown.contains("ptn_inv_f1") && shown.contains("ptn_inv_f2"));
        early.pause().stop().destroy();

        // the rules
        share.findViewById(R.id.torvano_redpaper_share_guizhe).performClick();
        RedPaperRuleActivity rule = AppTestSupport.open(RedPaperRuleActivity.class);
        // startsWith is used because the rule text begins with the first redpacketrule entry and
        // may run on past it.
        assertTrue(AppTestSupport.text(rule, R.id.torvano_redpaper_rule_text)
                .startsWith(state().list("redpacketrule").get(0).getAsString()));

        // the prizes: what each friend brought in
        AppTestSupport.closeApp();
        personRow("ptn_inv", R.id.layout_inivite_prize);
        InivitePrizeActivity prize = AppTestSupport.open(InivitePrizeActivity.class);
        shown = AppTestSupport.texts(prize);
        // 3.00元 is ptn_inv_f2's commission. ptn_inv_f1 brought in nothing, which shows as 0.00元.
        assertTrue(shown.toString(), shown.contains("3.00元") && shown.contains("0.00元"));
    }
}
