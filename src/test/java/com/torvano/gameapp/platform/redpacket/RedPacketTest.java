/*
 * Drives the app under Robolectric from MainActivity into each red-packet screen, then checks both
 * what the screens show and what the test server's shared State holds. The account and packet
 * helpers write accounts and red-packet logs straight into that State, and logs and eventGrabs
 * read it back, so each assertion can compare the UI with the stored records. openEvent and
 * openMine restore a saved session, start the app and tap a bottom tab and an entry;
 * AppTestSupport.open then picks up the screen that was started. Robolectric does not return a
 * child screen's result to its caller, so result hands it back by hand. Every test starts logged
 * out with the server up, and tearDown closes the app.
 */
package com.torvano.gameapp.platform.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.DaiJinQuanRecordActivity;
import com.torvano.gameapp.platform.control.ExChangeSuccActivity;
import com.torvano.gameapp.platform.control.MainRechangeOrderListActivity;
import com.torvano.gameapp.platform.control.MyDaiJinQuanActivity;
import com.torvano.gameapp.platform.control.NewExchangeDaiActivity;
import com.torvano.gameapp.platform.control.NewExchangeSearchActivity;
import com.torvano.gameapp.platform.control.OpenRedPaperActivity;
import com.torvano.gameapp.platform.control.RedPaperActivity;
import com.torvano.gameapp.platform.control.RedPaperGoOpenActivity;
import com.torvano.gameapp.platform.control.RedPaperIndexNewActivity;
import com.torvano.gameapp.platform.control.RedPaperListActivity;
import com.torvano.gameapp.platform.control.RedPaperNewListActivity;
import com.torvano.gameapp.platform.control.RedpaperNewMoreActivity;
import com.torvano.gameapp.platform.control.RedpaperOrderActivity;
import com.torvano.gameapp.platform.control.SelectRedpaperActivity;
import com.torvano.gameapp.platform.fragment.FindGameFragment;
import com.torvano.gameapp.platform.fragment.NewIndexFragment;
import com.torvano.gameapp.platform.fragment.WelfareFragment;
import com.torvano.gameapp.platform.model.TypeGameBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * The red-packet jobs against the server stand-in, each from the app's start: grab in the running event
 * (福利 → 抢红包), the coming events and who grabbed, my red packets (我的 → 红包), the exchange into a
 * game's voucher credit with my vouchers and their record, and the older event list from a 找游戏 banner.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept here; state() asks AppTestSupport for it again on every
        // use.
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    private static State state() throws Exception {
        // Where a test changes one of this State's lists, it holds a lock on the State object, as
        // packet and the event setup in grabIsRefusedOnceThePacketsAreGone do.
        return AppTestSupport.server().state();
    }

    /**
     * canbuynum is the number of grabs the user has left, stored as a string. The event page shows
     * it in its 温馨提示 line, and a grab lowers it by one: for example "2" becomes "1" after one
     * grab.
     */
    private static JsonObject account(String username, String canbuynum) throws Exception {
        JsonObject a = AppTestSupport.newAccount(username);
        a.addProperty("canbuynum", canbuynum);
        return a;
    }

    /** A red packet of the user's, recorded as a grab in event 1 is. */
    private static JsonObject packet(String username, String money, String status) throws Exception {
        // Times are Unix seconds. The packet starts one hour ago and ends one day from now, so it
        // is current unless a test moves end_time, as the expired packet in
        // exchangeOffersOnlyUnusedValidPacketsAndRefusesNone does.
        long now = System.currentTimeMillis() / 1000;
        JsonObject l = new JsonObject();
        // newId comes from the same State, so the log gets an id there that a later call does not
        // repeat.
        l.addProperty("id", state().newId());
        l.addProperty("username", username);
        l.addProperty("eventid", "1");
        l.addProperty("money", money);
        l.addProperty("status", status);
        l.addProperty("start_time", String.valueOf(now - 3600));
        l.addProperty("end_time", String.valueOf(now + 86400));
        // The log is appended under the State lock. It is recorded against event 1, which the grab
        // and the grabber-list tests treat as the running event.
        synchronized (state()) {
            state().list("redpacketlogs").add(l);
        }
        return l;
    }

    /**
     * Returns the user's logs in list order and reads without a lock. get(0) is therefore the
     * first log recorded for that user; the tests use it for users who have exactly one grab.
     */
    private static List<JsonObject> logs(String username) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state().list("redpacketlogs")) {
            if (username.equals(e.getAsJsonObject().get("username").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** From the start: the 福利 tab, then its 抢红包 icon. */
    private static RedPaperIndexNewActivity openEvent(String username) throws Exception {
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        // This is the 福利 tab. The two-second settle lets the tab's fragment load its icons before
        // they are read.
        main.findViewById(R.id.bottom_navigation_message).performClick();
        AppTestSupport.settle(2000);
        // WelfareFragment is found by its class name used as the fragment tag; if the tab has not
        // loaded, this lookup yields null and the test fails here.
        View tab = main.getSupportFragmentManager().findFragmentByTag(WelfareFragment.class.getName()).getView();
        RecyclerView icons = tab.findViewById(R.id.rv_index_icon);
        // Runs before the icon tap, so that AppTestSupport.open afterwards looks at what that tap
        // starts rather than at screens started while the app loaded.
        AppTestSupport.drainStarted();
        // Clicks every icon whose text includes 抢红包. If no icon matches, nothing is started and
        // open below has no RedPaperIndexNewActivity to return.
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (AppStart.texts(icons.getChildAt(i)).contains("抢红包")) {
                icons.getChildAt(i).performClick();
            }
        }
        return AppTestSupport.open(RedPaperIndexNewActivity.class);
    }

    /** From the start: the 我的 tab, then 红包. */
    private static RedPaperActivity openMine(String username) throws Exception {
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        // The 我的 tab; layout_repacket is its 红包 entry.
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(2000);
        AppTestSupport.drainStarted();
        main.findViewById(R.id.layout_repacket).performClick();
        return AppTestSupport.open(RedPaperActivity.class);
    }

    /**
     * Unwraps a HeaderViewListAdapter so that counts and rows cover only the data. For example, a
     * list with one header view and two packets gives 2 here, not 3.
     */
    private static ListAdapter rows(Activity activity, int id) {
        ListAdapter a = ((ListView) activity.findViewById(id)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The texts of every row a list's adapter makes. */
    private static List<List<String>> rowTexts(Activity activity, int id) {
        ListAdapter a = rows(activity, id);
        List<List<String>> out = new ArrayList<>();
        // The a != null check turns a list that has no adapter yet into an empty result. Each row
        // is built fresh by getView with no recycled view, so rows that are scrolled out of sight
        // are still read.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(AppStart.texts(a.getView(i, null, (ListView) activity.findViewById(id))));
        }
        return out;
    }

    /** Hands a screen's result back to the screen that asked for it. */
    private static void result(Activity caller, Activity child) throws InterruptedException {
        // The child's own launch intent serves as the request, so the caller can match the result
        // to the request that started the child. It is delivered with the child's result code and
        // data, then settled so the caller can reload.
        Intent request = child.getIntent();
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppTestSupport.settle(1500);
    }

    @Test
    public void grabInTheRunningEventUsesAGrabAndNoneLeftIsRefused() throws Exception {
        account("rp_grab", "2");
        RedPaperIndexNewActivity page = openEvent("rp_grab");
        List<String> texts = AppTestSupport.texts(page);
        // The account was made with canbuynum "2", so the tip reads 2次. The event summary and
        // countdown come from the server's running event 1.
        assertTrue(texts.toString(), texts.contains("温馨提示：您当前可抢次数为2次,"));
        assertTrue(texts.contains("共100个，合计500.00元"));
        assertTrue(texts.contains("距离活动结束还有"));
        assertTrue(AppTestSupport.text(page, R.id.torvano_redpaper_new_rule).startsWith("1. 活动期间每位用户按可抢次数参与抢红包"));

        // A single grab must record one log under event 1, lower canbuynum from 2 to 1, show the
        // won amount, and turn the button into 立即使用.
        AppTestSupport.click(page, R.id.torvano_redpaper_new_index_submit);

        List<JsonObject> mine = logs("rp_grab");
        assertEquals(1, mine.size());
        assertEquals("1", mine.get(0).get("eventid").getAsString());
        assertEquals("1", state().account("rp_grab").get("canbuynum").getAsString());
        assertEquals("恭喜您获得" + mine.get(0).get("money").getAsString() + "元代金券",
                AppTestSupport.text(page, R.id.torvano_redpaper_new_getmoney));
        assertEquals("立即使用", AppTestSupport.text(page, R.id.torvano_redpaper_new_index_submit));

        // A user with no grabs left is refused, and nothing is recorded.
        account("rp_none", "0");
        page = openEvent("rp_none");
        assertTrue(AppTestSupport.texts(page).contains("温馨提示：您当前可抢次数为0次,"));
        AppTestSupport.click(page, R.id.torvano_redpaper_new_index_submit);
        assertEquals("您的可抢次数已用完", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("rp_none").isEmpty());
        assertEquals("抢红包", AppTestSupport.text(page, R.id.torvano_redpaper_new_index_submit));
    }

    @Test
    public void grabIsRefusedOnceThePacketsAreGone() throws Exception {
        account("rp_late", "3");
        // The event's times are in seconds. It started 5 seconds ago, so it is the newest running
        // event, and it holds only packetnum 2 packets.
        long now = System.currentTimeMillis() / 1000;
        JsonObject event = new JsonObject();
        event.addProperty("eventid", "rp-last");
        event.addProperty("money", "10.00");
        event.addProperty("packetnum", "2");
        event.addProperty("start_time", String.valueOf(now - 5));
        event.addProperty("end_time", String.valueOf(now + 3600));
        synchronized (state()) {
            state().list("redpacketevents").add(event);
        }
        // The finally block removes the event, so later tests see only the server's own events.
        try {
            // The newest running event is the one shown.
            RedPaperIndexNewActivity page = openEvent("rp_late");
            assertTrue(AppTestSupport.texts(page).contains("共2个，合计10.00元"));
            // Meanwhile others take both packets.
            for (String other : new String[]{"rp_other1", "rp_other2"}) {
                // packet() records each grab under event 1. The returned log is then relabelled
                // rp-last, so the two grabs use up both of this event's packets after the page has
                // already shown it.
                JsonObject l = packet(other, "5.00", "0");
                l.addProperty("eventid", "rp-last");
            }

            AppTestSupport.click(page, R.id.torvano_redpaper_new_index_submit);

            assertEquals("红包已被抢完", ShadowToast.getTextOfLatestToast());
            assertTrue(logs("rp_late").isEmpty());
            // A refused grab leaves canbuynum at "3", records nothing, and shows the 红包已被抢完 toast.
            assertEquals("3", state().account("rp_late").get("canbuynum").getAsString());
        } finally {
            synchronized (state()) {
                state().list("redpacketevents").remove(event);
            }
        }
    }

    @Test
    public void comingEventsAndWhoGrabbed() throws Exception {
        account("rp_look", "1");
        RedPaperIndexNewActivity page = openEvent("rp_look");
        // This grab gives the user the only log that getmoney and the grabber rows are compared
        // with below.
        AppTestSupport.click(page, R.id.torvano_redpaper_new_index_submit);

        AppTestSupport.drainStarted();
        // redpaperwil opens the list of coming events. The list holds the server's two coming
        // events, the first shown with its start to the minute, formatted in the default time
        // zone.
        page.findViewById(R.id.torvano_redpaper_new_index_redpaperwil).performClick();
        RedPaperNewListActivity coming = AppTestSupport.open(RedPaperNewListActivity.class);
        List<List<String>> events = rowTexts(coming, R.id.torvano_redpaper_new_list);
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(2, events.size());
        assertTrue(events.get(0).toString(), events.get(0).contains(minute.format(new Date(1925035200000L))));
        assertTrue(events.get(0).contains("50"));
        assertTrue(events.get(1).contains("800.00"));

        page.findViewById(R.id.torvano_redpaper_new_seemore).performClick();
        Intent more = AppTestSupport.started(RedpaperNewMoreActivity.class);
        // The grabber list is started with the event id "1" in its data extra.
        assertEquals("1", more.getStringExtra("data"));
        RedpaperNewMoreActivity grabbers = AppTestSupport.open(RedpaperNewMoreActivity.class, more);
        List<List<String>> rows = rowTexts(grabbers, R.id.torvano_redpapermore_xlist);
        // The latest grab first: this user's.
        String money = logs("rp_look").get(0).get("money").getAsString();
        // The grabber list shows at most 10 grabs: with 3 logs for event 1 it has 3 rows, and with
        // 25 it has 10. The newest grab, this user's, is first.
        assertEquals(Math.min(10, eventGrabs("1")), rows.size());
        assertTrue(rows.get(0).toString(), rows.get(0).contains("rp_look"));
        assertTrue(rows.get(0).contains(money + "元代金券"));
    }

    /**
     * Counts every log in redpacketlogs for the event, from any user, without taking the lock.
     */
    private static int eventGrabs(String eventid) throws Exception {
        int n = 0;
        for (JsonElement e : state().list("redpacketlogs")) {
            if (eventid.equals(e.getAsJsonObject().get("eventid").getAsString())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void myRedPacketsShowsTheUnusedOnesAndTheGrabsLeft() throws Exception {
        account("rp_mine", "4");
        // Only the status "0" packet is listed; the status "1" one is not. The 3.00 money is
        // expected to show as 3.0.
        packet("rp_mine", "3.00", "0");
        packet("rp_mine", "1.50", "1");
        RedPaperActivity mine = openMine("rp_mine");

        List<List<String>> rows = rowTexts(mine, R.id.torvano_my_red_paper_list_new);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).toString(), rows.get(0).contains("3.0"));
        // The 4次 comes from canbuynum, not from the number of packets.
        assertEquals("4次", AppTestSupport.text(mine, R.id.torvano_my_redpaper_num_new));
    }

    @Test
    public void exchangeRedPacketsIntoAGameThenMyVouchersAndTheirRecord() throws Exception {
        account("rp_swap", "0");
        JsonObject first = packet("rp_swap", "3.00", "0");
        JsonObject second = packet("rp_swap", "2.50", "0");
        RedPaperActivity mine = openMine("rp_swap");
        AppTestSupport.drainStarted();
        // drainStarted first, so the form that open finds is the one this tap started.
        AppTestSupport.click(mine, R.id.torvano_red_paper_rechange_new);
        NewExchangeDaiActivity form = AppTestSupport.open(NewExchangeDaiActivity.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.torvano_exchange_dai_lin).getVisibility());

        // Pick a game: the list filters as the user types.
        form.findViewById(R.id.torvano_redpaperex_select_game).performClick();
        NewExchangeSearchActivity search = AppTestSupport.open(NewExchangeSearchActivity.class);
        // The unfiltered game list has three games. Typing 三国 and settling narrows it to one,
        // which is then picked.
        assertEquals(3, rows(search, R.id.torvano_exchange_list).getCount());
        AppTestSupport.type(search, R.id.torvano_exchange_edit, "三国");
        AppTestSupport.settle(1500);
        ListView games = search.findViewById(R.id.torvano_exchange_list);
        assertEquals(1, rows(search, R.id.torvano_exchange_list).getCount());
        games.performItemClick(null, 0, 0);
        // The picked game reaches the form only through this handed-back result, which sets the
        // game name and channel 官方.
        result(form, search);
        assertEquals("三国志·霸业", AppTestSupport.text(form, R.id.torvano_commodity_name));
        assertEquals("官方", AppTestSupport.text(form, R.id.torvano_commodity_agent));

        // Pick both packets.
        form.findViewById(R.id.torvano_redpaperexchange_select).performClick();
        SelectRedpaperActivity select = AppTestSupport.open(SelectRedpaperActivity.class);
        ListView packets = select.findViewById(R.id.torvano_acd_list);
        assertEquals(2, packets.getAdapter().getCount());
        // Both rows are ticked. After the result comes back, the form shows the sum 3.00 + 2.50 =
        // 5.50.
        packets.performItemClick(null, 0, 0);
        packets.performItemClick(null, 1, 1);
        select.findViewById(R.id.torvano_select_redpaper_submit).performClick();
        result(form, select);
        assertEquals("5.50", AppTestSupport.text(form, R.id.torvano_acd_money_sum));

        // Confirm for a game account.
        AppTestSupport.type(form, R.id.torvano_acd_edit_username, "sg_account");
        // The order screen repeats the channel-game name and the ￥5.50 to pay. Confirming on it,
        // and handing its result back to the form, performs the exchange.
        form.findViewById(R.id.acd_submit).performClick();
        RedpaperOrderActivity order = AppTestSupport.open(RedpaperOrderActivity.class);
        assertEquals("官方-三国志·霸业", AppTestSupport.text(order, R.id.torvano_rro_gamename));
        assertEquals("￥5.50", AppTestSupport.text(order, R.id.torvano_rro_paid));
        order.findViewById(R.id.torvano_rro_recharge_submit).performClick();
        result(form, order);

        Intent done = AppTestSupport.started(ExChangeSuccActivity.class);
        assertNotNull(done);
        ExChangeSuccActivity success = AppTestSupport.open(ExChangeSuccActivity.class, done);
        assertEquals("5.50", AppTestSupport.text(success, R.id.torvano_aes_money));
        assertEquals("sg_account", AppTestSupport.text(success, R.id.torvano_aes_user));
        assertEquals("三国志·霸业", AppTestSupport.text(success, R.id.torvano_aes_game));
        // After the exchange both packets have status "1", as read through the objects packet()
        // returned.
        assertEquals("1", first.get("status").getAsString());
        assertEquals("1", second.get("status").getAsString());
        // The packets left the list, which reloads on the exchange.
        AppTestSupport.settle(1500);
        // Once the exchange has gone through, the red-packet list reloads, finds no unused packets
        // and shows its empty view.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.torvano_red_paper_no_shuju).getVisibility());
        // For a game account the next stop is the recharge orders, where the exchange is that account's order.
        success.findViewById(R.id.torvano_aes_goto).performClick();
        // The game account's recharge orders must include this exchange as a successful ￥5.50
        // order for sg_account.
        List<String> orders = AppTestSupport.texts(AppTestSupport.open(MainRechangeOrderListActivity.class));
        assertTrue(orders.toString(), orders.containsAll(List.of("sg_account", "官方-三国志·霸业", "￥5.50", "充值成功")));

        // The older exchange screen starts the success page with no account for the user's own
        // credit: its next stop is my vouchers, and from there their record.
        done.removeExtra("username");
        success = AppTestSupport.open(ExChangeSuccActivity.class, done);
        success.findViewById(R.id.torvano_aes_goto).performClick();
        MyDaiJinQuanActivity vouchers = AppTestSupport.open(MyDaiJinQuanActivity.class);
        List<List<String>> credit = rowTexts(vouchers, R.id.torvano_daijinquan_list);
        assertEquals(1, credit.size());
        assertTrue(credit.get(0).toString(), credit.get(0).containsAll(List.of("三国志·霸业", "官方", "5.50")));
        AppTestSupport.click(vouchers, R.id.torvano_daijinquan_record);
        DaiJinQuanRecordActivity record = AppTestSupport.open(DaiJinQuanRecordActivity.class);
        List<List<String>> changes = rowTexts(record, R.id.torvano_dai_record_xlist);
        assertEquals(1, changes.size());
        assertTrue(changes.get(0).toString(), changes.get(0).containsAll(List.of("官方-三国志·霸业", "红包兑换", "+5.50")));
    }

    @Test
    public void exchangeOffersOnlyUnusedValidPacketsAndRefusesNone() throws Exception {
        account("rp_rule", "0");
        // Three packets: one used, one unused that ended 60 seconds ago, and one unused and
        // current. Only the last is offered for selection.
        packet("rp_rule", "4.00", "1");
        JsonObject expired = packet("rp_rule", "2.00", "0");
        expired.addProperty("end_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        JsonObject own = packet("rp_rule", "1.00", "0");
        RedPaperActivity mine = openMine("rp_rule");
        AppTestSupport.drainStarted();
        AppTestSupport.click(mine, R.id.torvano_red_paper_rechange_new);
        NewExchangeDaiActivity form = AppTestSupport.open(NewExchangeDaiActivity.class);
        form.findViewById(R.id.torvano_redpaperex_select_game).performClick();
        NewExchangeSearchActivity search = AppTestSupport.open(NewExchangeSearchActivity.class);
        ((ListView) search.findViewById(R.id.torvano_exchange_list)).performItemClick(null, 0, 0);
        result(form, search);

        // Only the unused packet still valid is offered; the user confirms with none picked.
        form.findViewById(R.id.torvano_redpaperexchange_select).performClick();
        SelectRedpaperActivity select = AppTestSupport.open(SelectRedpaperActivity.class);
        assertEquals(1, rowTexts(select, R.id.torvano_acd_list).size());
        // Submitting with no packet ticked still returns to the form, and the refusal only comes
        // when the order is confirmed.
        select.findViewById(R.id.torvano_select_redpaper_submit).performClick();
        result(form, select);
        AppTestSupport.type(form, R.id.torvano_acd_edit_username, "my_account");
        form.findViewById(R.id.acd_submit).performClick();
        RedpaperOrderActivity order = AppTestSupport.open(RedpaperOrderActivity.class);
        order.findViewById(R.id.torvano_rro_recharge_submit).performClick();
        result(form, order);

        // The refusal shows the 请选择要使用的红包 toast and starts no success page. The valid packet keeps
        // status "0", and no usermibs row is written for the user.
        assertEquals("请选择要使用的红包", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.started(ExChangeSuccActivity.class));
        assertEquals("0", own.get("status").getAsString());
        for (JsonElement e : state().list("usermibs")) {
            assertFalse("rp_rule".equals(e.getAsJsonObject().get("username").getAsString()));
        }
    }

    @Test
    public void olderFlowFromTheBannerListsEventsOpensOneAndShowsItsRecipients() throws Exception {
        account("rp_old", "1");
        JsonObject banner = null;
        for (JsonElement e : state().list("indexsections")) {
            if (e.getAsJsonObject().has("data") && e.getAsJsonObject().get("data").isJsonObject()) {
                banner = e.getAsJsonObject().getAsJsonObject("data");
            }
        }
        String type = banner.get("caruoseltype").getAsString();
        // The banner's type is switched to redpacket so that tapping it opens the red-packet event
        // list. The finally block restores the saved type even if the taps fail.
        banner.addProperty("caruoseltype", "redpacket");
        try {
            AppTestSupport.savedSession("rp_old");
            MainActivity main = AppTestSupport.startApp();
            NewIndexFragment index = (NewIndexFragment) main.getSupportFragmentManager().findFragmentByTag(NewIndexFragment.class.getName());
            ViewPager pager = index.getView().findViewById(R.id.viewpager);
            FindGameFragment find = (FindGameFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
            RecyclerView feed = find.getView().findViewById(R.id.rv_game_type);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
            int at = -1;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if ("redpacket".equals(((TypeGameBean.DataBean) adapter.getData().get(i)).getCaruoseltype())) {
                    // Adapter positions count the header views, so the data index is shifted by
                    // getHeaderLayoutCount. For example, data index 2 with one header is position
                    // 3.
                    at = i + adapter.getHeaderLayoutCount();
                }
            }
            feed.scrollToPosition(at);
            // Scrolling alone binds nothing until a layout pass. Measuring and laying out at
            // 1080×1920 makes the RecyclerView create a holder for the banner's position, which
            // findViewHolderForAdapterPosition can then return.
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 1920);
            AppTestSupport.drainStarted();
            feed.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_advImg).performClick();
        } finally {
            banner.addProperty("caruoseltype", type);
        }
        RedPaperListActivity list = AppTestSupport.open(RedPaperListActivity.class);
        List<String> texts = AppTestSupport.texts(list);
        assertTrue(texts.toString(), texts.contains("限抢中"));
        // The running event's counter is its number of logs over its 100 packets. The coming
        // events are shown by day only, unlike the minute format of the newer list.
        assertTrue(texts.contains("已领取 " + eventGrabs("1") + "/100个"));
        // The coming events, by day.
        assertTrue(texts.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1925035200000L))));

        AppTestSupport.drainStarted();
        list.findViewById(0).performClick();
        Intent go = AppTestSupport.started(RedPaperGoOpenActivity.class);
        // The go-open screen is started at page 0, the event tapped.
        assertEquals(0, go.getIntExtra("num", -1));
        RedPaperGoOpenActivity open = AppTestSupport.open(RedPaperGoOpenActivity.class, go);
        ViewPager events = open.findViewById(R.id.torvano_red_paper_viewpage);
        View shown = events.getChildAt(0);
        assertTrue(AppStart.texts(shown).contains("限抢中"));
        // Grabbing on the shown page opens the result screen with the amount that was just logged.
        // canbuynum falls from 1 to 0, and the user leads the recipient list.
        shown.findViewById(R.id.torvano_red_paper_open_get).performClick();
        AppTestSupport.settle(1500);

        OpenRedPaperActivity opened = AppTestSupport.open(OpenRedPaperActivity.class);
        String money = logs("rp_old").get(0).get("money").getAsString();
        assertEquals(money, AppTestSupport.text(opened, R.id.torvano_openend_money));
        assertEquals("0", state().account("rp_old").get("canbuynum").getAsString());
        List<List<String>> recipients = rowTexts(opened, R.id.torvano_open_xlist);
        assertTrue(recipients.get(0).toString(), recipients.get(0).contains("rp_old"));
    }
}
