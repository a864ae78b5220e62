/*
 * Drives the WebViewActivity reached from a home banner and calls its JavaScript interface by
 * reflection, sends push broadcasts to the app, tracks the network receiver across MainActivity's
 * life, and feeds WeChat responses to WXEntryActivity. Every test works against State from
 * AppTestSupport.server(): it seeds accounts or messages there, acts through the app, then filters
 * the server's lists by username to see what was recorded. Broadcasts are followed by idling the
 * main looper, so receivers have run before anything is asserted. setUp logs out and tearDown
 * closes the app around every test.
 */
package com.torvano.gameapp.platform.messages;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.CommentMsgListActivity;
import com.torvano.gameapp.platform.control.HomeActivityWebActivity;
import com.torvano.gameapp.platform.control.MiCoinReChargeActivity;
import com.torvano.gameapp.platform.control.PartnerCertificationActivity;
import com.torvano.gameapp.platform.control.WebViewActivity;
import com.torvano.gameapp.platform.control.popShareActivity;
import com.torvano.gameapp.platform.event.ToastMsgEvent;
import com.torvano.gameapp.platform.fragment.NewIndexFragment;
import com.torvano.gameapp.platform.fragment.NewTrainMainFragment;
import com.torvano.gameapp.platform.network.NetBroadcastReceiver;
import com.torvano.gameapp.platform.utils.OkHttpUtils;
import com.torvano.gameapp.platform.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.StandInServer;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page from a banner and its JavaScript bridge, pushes delivered to MyReceiver, and WeChat's
 * share callback, each against the server stand-in's state.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPushWeChatTest {

    /**
     * Server-side data seeded and inspected by the tests, fetched again before each one.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        state = AppTestSupport.server().state();
        // Tests that need a user create an account and save a session themselves.
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    private static List<JsonObject> of(State state, String list, String username) {
        // Keeps the records of the named server list that belong to username; every record must
        // have a username field, or getAsString on the null result throws.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(list)) {
            if (username.equals(e.getAsJsonObject().get("username").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order: the root itself wins if it matches, then the first match in
        // child order; null when nothing matches. pageFromBanner uses it twice, first for the
        // XBanner and then for the ViewPager inside it.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A call the page's script makes on window.Android. */
    private static void js(WebViewActivity page, String method, Object... args) throws Exception {
        WebView webview = (WebView) page.findViewById(R.id.webview);
        // Reads the object the page registered as "Android" through addJavascriptInterface.
        Object bridge = shadowOf(webview).getJavascriptInterface("Android");
        assertNotNull(bridge);
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            // Methods are matched by name and argument count only, so two overloads with the same
            // count would be chosen by getDeclaredMethods order; setAccessible allows a bridge
            // class that is not public.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                // Gives any request or screen the call starts time to complete before the caller
                // asserts.
                AppTestSupport.settle(1500);
                return;
            }
        }
        throw new AssertionError("no bridge call " + method);
    }

    /** From the start: the find-game tab's banners, tapped until the web page one opens. */
    private WebViewActivity pageFromBanner(String username) throws Exception {
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        NewIndexFragment index = (NewIndexFragment) main.getSupportFragmentManager().findFragmentByTag(NewIndexFragment.class.getName());
        ViewPager tabs = index.getView().findViewById(R.id.viewpager);
        // The first page of the index tab's ViewPager holds the banner.
        View find = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView();
        ViewPager pages = find(find(find, XBanner.class), ViewPager.class);
        AppTestSupport.drainStarted();
        // Every banner page is clicked after draining, so only the banner whose click starts
        // WebViewActivity is expected to match below.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        Intent intent = AppTestSupport.started(WebViewActivity.class);
        // The url extra is relative; the page loads it under OkHttpUtils.URL.
        assertEquals("phtml/paycontent", intent.getStringExtra("url"));
        return AppTestSupport.open(WebViewActivity.class, intent);
    }

    @Test
    public void bannerPageLoadsAndItsBridgeOpensScreens() throws Exception {
        JsonObject user = AppTestSupport.newAccount("web_bridge");
        // Set on the account record so the partner screen later receives real_status "1".
        user.addProperty("real_status", "1");
        WebViewActivity page = pageFromBanner("web_bridge");
        WebView webview = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webview);
        assertEquals(OkHttpUtils.URL + "phtml/paycontent", shadow.getLastLoadedUrl());
        // A link to another site leaves the page, and its bridge, where they are.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webview, "https://elsewhere.example/page");
        assertEquals(OkHttpUtils.URL + "phtml/paycontent", shadow.getLastLoadedUrl());
        // A link under OkHttpUtils.URL is loaded in the same WebView.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webview, OkHttpUtils.URL + "phtml/paycontent?p=2");
        assertEquals(OkHttpUtils.URL + "phtml/paycontent?p=2", shadow.getLastLoadedUrl());

        js(page, "startMiCoin");
        assertNotNull(AppTestSupport.started(MiCoinReChargeActivity.class));

        // The image path travels in the share intent together with the page's url.
        js(page, "shareImage", "images/spring_card.png");
        Intent share = AppTestSupport.started(popShareActivity.class);
        assertEquals("images/spring_card.png", share.getStringExtra("imagePath"));
        assertEquals("phtml/paycontent", share.getStringExtra("url"));
        popShareActivity sheet = AppTestSupport.open(popShareActivity.class, share);
        AppTestSupport.click(sheet, R.id.layout_wx_share);
        assertNull(ShadowToast.getTextOfLatestToast());   // no cancel: WeChat answers for itself
        assertTrue(sheet.isFinishing());

        // WeChat reports the share: the page's share is recorded and the page told.
        WXEntryActivity wx = AppTestSupport.open(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        wx.onResp(ok);
        AppTestSupport.settle(1500);
        // The WeChat reply records one springshares entry with the page's image path.
        List<JsonObject> shares = of(state, "springshares", "web_bridge");
        assertEquals(1, shares.size());
        assertEquals("images/spring_card.png", shares.get(0).get("url").getAsString());
        // The page is notified by loading a javascript:skip( URL whose text contains sharenum.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:skip("));
        assertTrue(shadow.getLastLoadedUrl().contains("sharenum"));
        // A share started from the page leaves tasklogs empty for this user, unlike the plain
        // share in weChatShareCallbackMarksTheDailyShareTaskOnce.
        assertTrue(of(state, "tasklogs", "web_bridge").isEmpty());

        js(page, "uploadImage");
        assertNotNull(AppTestSupport.started(ImageGridActivity.class));

        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // Registered so that startqq can start a chat intent to the service QQ number.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        js(page, "startqq");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + state.object("service").get("qq").getAsString(),
                chat.getDataString());

        js(page, "startApplay");
        Intent partner = AppTestSupport.started(PartnerCertificationActivity.class);
        assertEquals("1", partner.getStringExtra("real_status"));
        // startApplay also finishes the web page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgePayLeavesAnUnpaidOrderAndUploadIsKept() throws Exception {
        AppTestSupport.newAccount("web_pay");
        WebViewActivity page = pageFromBanner("web_pay");
        WebView webview = (WebView) page.findViewById(R.id.webview);

        // Shows a pay PopupWindow; no order exists until a pay button is clicked.
        js(page, "buyMiCoin", "6.00", "3");
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        pay.getContentView().findViewById(R.id.tv_pay).performClick();   // WeChat, the default
        AppTestSupport.settle(1500);
        List<JsonObject> orders = of(state, "springorders", "web_pay");
        assertEquals(1, orders.size());
        assertEquals("wxpay", orders.get(0).get("paytype").getAsString());
        assertEquals("6.00", orders.get(0).get("money").getAsString());
        assertEquals("0", orders.get(0).get("status").getAsString());   // billing: unpaid
        // The account balance is still 100.00, so creating the order moved no money.
        assertEquals("100.00", state.account("web_pay").get("money").getAsString());

        // The page hands its picture over (base64); it is uploaded and the page moves on.
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPwmvAIK2IYWhIAOU1vAbrq2bEAAAAASUVORK5CYII=";
        // The base64 text is passed as a data URI with the image/png prefix.
        js(page, "share", "data:image/png;base64," + png);
        AppTestSupport.settle(1500);
        List<JsonObject> saved = of(state, "springms", "web_pay");
        assertEquals(1, saved.size());
        // The stored size equals the decoded byte count of the base64 text, so the server received
        // the bytes and not the text.
        assertEquals(java.util.Base64.getDecoder().decode(png).length, saved.get(0).get("size").getAsInt());
        // After an upload the page is told with skip() and no arguments.
        assertEquals("javascript:skip()", shadowOf(webview).getLastLoadedUrl());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // A failed upload closes its progress dialog.
        StandInServer.Handler saveReply = AppTestSupport.server().handler("springms/savems");
        AppTestSupport.server().on("springms/savems", r -> {
            throw new IllegalStateException("upload unavailable");
        });
        try {
            js(page, "share", "data:image/png;base64," + png);
            AppTestSupport.settle(1500);
            // The latest dialog, shown during the upload, must be dismissed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppTestSupport.server().on("springms/savems", saveReply);
        }
    }

    @Test
    public void marketRulesOpenAsAWebPage() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        // The workbrech tab shows NewTrainMainFragment, whose tv_right opens
        // HomeActivityWebActivity.
        main.findViewById(R.id.bottom_navigation_workbrech).performClick();
        AppTestSupport.settle(1500);
        AppTestSupport.drainStarted();
        main.getSupportFragmentManager().findFragmentByTag(NewTrainMainFragment.class.getName())
                .getView().findViewById(R.id.tv_right).performClick();
        HomeActivityWebActivity page = AppTestSupport.open(HomeActivityWebActivity.class);
        WebView webview = (WebView) page.findViewById(R.id.webview);
        assertEquals(OkHttpUtils.URL + "phtml/xcinforule", shadowOf(webview).getLastLoadedUrl());
    }

    private static int netReceivers() {
        // Counts only receivers that are NetBroadcastReceiver instances, so other registered
        // receivers do not affect the totals.
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            n += w.getBroadcastReceiver() instanceof NetBroadcastReceiver ? 1 : 0;
        }
        return n;
    }

    @Test
    public void networkReceiverEndsWithTheMainScreen() throws Exception {
        // Closed first so the baseline is taken without the app; starting adds exactly one
        // receiver and closing removes it.
        AppTestSupport.closeApp();
        int before = netReceivers();
        AppTestSupport.startApp();
        assertEquals(before + 1, netReceivers());
        AppTestSupport.closeApp();
        assertEquals(before, netReceivers());
    }

    /** A JPush broadcast as the push service sends it to the app. */
    private static void push(String action, String extraJson) throws InterruptedException {
        Intent intent = new Intent(action);
        // Category and package are both the app's own, so the broadcast reaches this app's
        // receivers.
        intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        // A null extraJson sends no EXTRA at all, covering a push without a payload.
        if (extraJson != null) {
            intent.putExtra("cn.jpush.android.EXTRA", extraJson);
        }
        intent.putExtra("cn.jpush.android.TITLE", "新回复");
        intent.putExtra("cn.jpush.android.MESSAGE", "玩家二回复了你的点评");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper runs the receivers before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentPushOpensTheCommentMessages() throws Exception {
        AppTestSupport.newAccount("push_comment");
        // The message is stored inline with content fields the comment list shows, including
        // reply_data "说得对".
        JsonObject m = JsonParser.parseString("{\"id\":\"" + state.newId() + "\",\"username\":\"push_comment\","
                + "\"msg_type\":\"evaluatenotice\",\"title\":\"回复\",\"create_time\":\"" + System.currentTimeMillis() / 1000 + "\","
                + "\"content_type\":\"evaluatenotice\",\"msg_content\":{\"usernickname\":\"玩家三\",\"reply_data\":\"说得对\","
                + "\"reply_time\":\"" + System.currentTimeMillis() / 1000 + "\",\"ev_data\":\"好玩\",\"gamename\":\"剑影江湖\","
                + "\"ev_id\":\"1\",\"gameid\":\"1\",\"uid\":\"1\"}}").getAsJsonObject();
        state.list("messages").add(m);
        AppTestSupport.savedSession("push_comment");
        AppTestSupport.startApp();
        AppTestSupport.drainStarted();

        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"msg_type\":\"evaluatenotice\"}");
        Intent intent = AppTestSupport.started(CommentMsgListActivity.class);
        assertNotNull(intent);
        // Starting an activity from a non-activity context needs NEW_TASK; CLEAR_TOP is expected
        // alongside it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("evaluatenotice", intent.getStringExtra("msg_type"));
        CommentMsgListActivity list = AppTestSupport.open(CommentMsgListActivity.class, intent);
        assertTrue(AppTestSupport.texts(list).contains("说得对"));
        // Opening the list marks the message read by adding the user to readby.
        assertTrue(m.getAsJsonArray("readby").toString().contains("push_comment"));
    }

    /** Receives what MyReceiver posts for a custom message. */
    public static class Toasts {
        final List<ToastMsgEvent> got = new ArrayList<>();

        /**
         * With EventBus's default thread mode the event is delivered on the posting thread, so
         * events posted while push idles the looper are in got before push returns.
         */
        @Subscribe
        public void on(ToastMsgEvent event) {
            got.add(event);
        }
    }

    @Test
    public void pushRoutingRules() throws Exception {
        // Drained first so the assertion below sees only activities the pushes start.
        AppTestSupport.drainStarted();
        // Only an opened comment notice opens a screen.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"msg_type\":\"ordernotice\"}");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"msg_type\":\"evaluatenotice\"}");
        // None of the three pushes above starts an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The registration broadcast carries only the category, no package.
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION");
        registration.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        registration.putExtra("cn.jpush.android.REGISTRATION_ID", "reg-15");
        RuntimeEnvironment.getApplication().sendBroadcast(registration);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver stores the id in the static MyAPPlication.registrationId.
        assertEquals("reg-15", MyAPPlication.registrationId);

        Toasts toasts = new Toasts();
        // Registered only around the push and unregistered in finally, so the subscriber never
        // stays on the default bus.
        EventBus.getDefault().register(toasts);
        try {
            push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"msg_type\":\"system\"}");
        } finally {
            EventBus.getDefault().unregister(toasts);
        }
        assertEquals(1, toasts.got.size());
        assertEquals("system", toasts.got.get(0).getType());
        // The event's title comes from the TITLE extra set in push.
        assertEquals("新回复", toasts.got.get(0).getTitle());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatShareCallbackMarksTheDailyShareTaskOnce() throws Exception {
        AppTestSupport.newAccount("wx_share");
        AppTestSupport.savedSession("wx_share");
        AppTestSupport.startApp();
        // Cleared before the shares; with it false, a share reply is expected to log the daily
        // task below.
        MyAPPlication.springShare = false;
        // Formatted in the default time zone, the same format as the stored day field.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // Two successful share replies on the same day; each one finishes its WXEntryActivity.
        for (int i = 0; i < 2; i++) {
            WXEntryActivity wx = AppTestSupport.open(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
            SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
            ok.errCode = BaseResp.ErrCode.ERR_OK;
            wx.onResp(ok);
            AppTestSupport.settle(1500);
            assertTrue(wx.isFinishing());
        }
        // The second share the same day is refused: still one record.
        List<JsonObject> done = of(state, "tasklogs", "wx_share");
        assertEquals(1, done.size());
        assertEquals("share", done.get(0).get("task").getAsString());
        assertEquals(today, done.get(0).get("day").getAsString());

        // A reply other than a share (a WeChat login) closes it too.
        WXEntryActivity wx = AppTestSupport.open(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        // A login reply with ERR_OK also finishes the activity but adds no task record.
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        wx.onResp(auth);
        assertTrue(wx.isFinishing());
        assertEquals(1, of(state, "tasklogs", "wx_share").size());
    }
}
