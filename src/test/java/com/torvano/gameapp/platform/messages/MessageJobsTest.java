/*
 * Exercises the message centre, its per-type message lists, the feedback flow, the help sheet, the
 * about screen and the prompt screens under Robolectric, driving each one from the app's launch
 * through view clicks. Each test first seeds the shared State from AppTestSupport.server(), either
 * through the message helper or by adding to its lists directly. It then opens screens with
 * AppTestSupport.open and checks the shown texts, the started intents and what the server wrote
 * back into State. setUp logs out before every test, so a test that needs a user saves a session
 * itself before starting the app.
 */
package com.torvano.gameapp.platform.messages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.AboutActivity;
import com.torvano.gameapp.platform.control.CommentMsgListActivity;
import com.torvano.gameapp.platform.control.CompanyprofileActivity;
import com.torvano.gameapp.platform.control.EditFeedBackActivity;
import com.torvano.gameapp.platform.control.FeedBackListActivity;
import com.torvano.gameapp.platform.control.HelpCenterActivity;
import com.torvano.gameapp.platform.control.MainRechangeOrderDaiActivity;
import com.torvano.gameapp.platform.control.MessageActivity;
import com.torvano.gameapp.platform.control.OrderMsgActivity;
import com.torvano.gameapp.platform.control.PopHelpActivity;
import com.torvano.gameapp.platform.control.ProwptActivity;
import com.torvano.gameapp.platform.control.UserCommentDetailsActivity;
import com.torvano.gameapp.platform.fragment.NewPersonFragment;
import com.torvano.gameapp.platform.utils.PopAgent;
import com.torvano.gameapp.platform.model.Agent;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.MianMessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre and its kinds, feedback, help and about, each from the app's start through the
 * screens a user taps to the server stand-in's state.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Server-side data that the tests seed and inspect, fetched again in setUp for every test.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        state = AppTestSupport.server().state();
        // Every test starts logged out; clickPersonRow and the feedback test call savedSession
        // before startApp to log in.
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Closes the app after each test, so the next test's startApp begins a fresh MainActivity.
        AppTestSupport.closeApp();
    }

    /** A message to one user, as the platform records it. */
    private JsonObject message(String username, String type, String title, long time, JsonObject content) {
        // Each message gets a fresh id from state.newId(); msg_type and content_type carry the
        // same value, and create_time is stored as a string of epoch seconds.
        JsonObject m = new JsonObject();
        m.addProperty("id", state.newId());
        m.addProperty("username", username);
        m.addProperty("msg_type", type);
        m.addProperty("title", title);
        m.addProperty("create_time", String.valueOf(time));
        m.addProperty("content_type", type);
        m.add("msg_content", content);
        // Appending to the "messages" list is what lets the app's later requests see the message.
        // The returned object is the one held in that list, so a test can later read fields the
        // server adds to it, such as readby.
        state.list("messages").add(m);
        return m;
    }

    private static JsonObject json(String text) {
        // The text must be a JSON object; any other JSON value makes getAsJsonObject throw.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** 我的 tab's row, tapped by the logged-in user. */
    private MainActivity clickPersonRow(String username, int id) throws Exception {
        // Saving the session before startApp makes the app open already logged in as username.
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        // The bottom tab with id bottom_navigation_vip shows NewPersonFragment; the 1500 ms settle
        // lets its requests finish before the fragment is looked up by its class-name tag.
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(1500);
        // Drained just before the row click, so the next started activity comes from that click
        // alone.
        AppTestSupport.drainStarted();
        main.getSupportFragmentManager().findFragmentByTag(NewPersonFragment.class.getName())
                .getView().findViewById(id).performClick();
        return main;
    }

    private MessageActivity messageCentre(String username) throws Exception {
        clickPersonRow(username, R.id.layout_message);
        // Returns the MessageActivity started by the person tab's message row, not the
        // MainActivity.
        return AppTestSupport.open(MessageActivity.class);
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    private static List<?> rows(Activity a, int id) {
        // The list's adapter must be a BaseQuickAdapter; the element type of the returned rows
        // depends on the screen, so callers cast each row.
        return ((BaseQuickAdapter<?, ?>) list(a, id).getAdapter()).getData();
    }

    private static void tapRow(Activity a, int id, int position) throws InterruptedException {
        RecyclerView r = list(a, id);
        // A RecyclerView has no view holders until it is measured and laid out. The 1080x1920
        // layout creates holders for the visible rows; a position outside that area gives a null
        // holder and a NullPointerException.
        r.measure(0, 0);
        r.layout(0, 0, 1080, 1920);
        r.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.settle(300);
    }

    private static int groupRow(MessageActivity centre, String type) {
        // Finds a group by its msg_type rather than by a fixed index, so the test does not depend
        // on the order the centre lists its groups in. A missing group fails with an
        // AssertionError.
        List<?> groups = rows(centre, R.id.rv_message);
        for (int i = 0; i < groups.size(); i++) {
            if (type.equals(((MianMessageBean.DataBean) groups.get(i)).getMsg_type())) {
                return i;
            }
        }
        throw new AssertionError("no group " + type);
    }

    private static boolean readBy(JsonObject message, String username) {
        // The server adds a readby array of usernames once a message is read; with no array the
        // message counts as unread by anyone, and only an exact username match counts.
        if (!message.has("readby")) {
            return false;
        }
        for (JsonElement e : message.getAsJsonArray("readby")) {
            if (e.getAsString().equals(username)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void messageCentreShowsGroupsAndSystemMessagesAreReadOnce() throws Exception {
        AppTestSupport.newAccount("msg_centre");
        // Epoch seconds, the same unit as create_time.
        long now = System.currentTimeMillis() / 1000;
        JsonObject mine = message("msg_centre", "system", "您的礼包即将过期", now, json("{\"content\":\"请尽快使用\"}"));
        // The other user's message is 5 seconds newer, so if the centre failed to filter by user
        // it would become the latest of the system group and replace the expected title.
        message("someone_else", "system", "别人的消息", now + 5, json("{\"content\":\"x\"}"));

        MessageActivity centre = messageCentre("msg_centre");
        List<String> texts = AppTestSupport.texts(centre);
        assertTrue(texts.contains("订单消息"));
        assertTrue(texts.contains("评论消息"));
        assertTrue(texts.contains("系统消息"));
        assertTrue(texts.contains("您的礼包即将过期"));   // the latest of the system group
        assertFalse(texts.contains("别人的消息"));
        assertTrue(texts.contains("暂无消息"));          // no order message yet
        MianMessageBean.DataBean system = (MianMessageBean.DataBean) rows(centre, R.id.rv_message).get(groupRow(centre, "system"));
        // "0" marks the system group unread before it is opened.
        assertEquals("0", system.getIs_read());

        // Tapping a group starts another MessageActivity with a msg_type extra, which then shows
        // that one group's messages.
        tapRow(centre, R.id.rv_message, groupRow(centre, "system"));
        Intent intent = AppTestSupport.started(MessageActivity.class);
        assertEquals("system", intent.getStringExtra("msg_type"));
        MessageActivity systemList = AppTestSupport.open(MessageActivity.class, intent);
        List<String> shown = AppTestSupport.texts(systemList);
        assertTrue(shown.contains("系统消息"));
        assertTrue(shown.contains("您的礼包即将过期"));
        assertTrue(shown.contains("请尽快使用"));
        assertTrue(shown.contains("平台服务器维护通知"));  // to everyone
        assertFalse(shown.contains("别人的消息"));
        // Opening the list is what marks this user's message read on the server.
        assertTrue(readBy(mine, "msg_centre"));

        // Back in the centre: the dot is gone.
        ReflectionHelpers.callInstanceMethod(centre, "onRestart");
        // onRestart is protected on Activity, hence the reflective call above; the settle lets the
        // reload's reply arrive before the rows are read again.
        AppTestSupport.settle(1500);
        system = (MianMessageBean.DataBean) rows(centre, R.id.rv_message).get(groupRow(centre, "system"));
        assertEquals("1", system.getIs_read());
    }

    @Test
    public void orderMessageOpensTheOrder() throws Exception {
        AppTestSupport.newAccount("msg_order");
        // The order's mib_amount is 90.00 and its getmibmoney is 100.00; the detail screen is
        // expected to show 10.00 for the difference.
        JsonObject order = json("{\"id\":\"9001\",\"mib_sn\":\"MIB9001\",\"username\":\"msg_order\",\"mib_status\":\"2\","
                + "\"statusname\":\"充值成功\",\"mib_amount\":\"90.00\",\"getmibmoney\":\"100.00\",\"mib_rate\":\"9折\","
                + "\"to_username\":\"hero01\",\"gamename\":\"剑影江湖\",\"agentname\":\"官方\",\"micon\":\"images/g1.png\","
                + "\"paycontent\":\"充值已到账\",\"paytype_name\":\"平台币\",\"order_explain\":\"\","
                + "\"mib_updatetime\":\"" + System.currentTimeMillis() / 1000 + "\"}");
        // The detail screen loads the order from rechargeorders by mib_sn, so the message's mib_sn
        // must equal the order's MIB9001.
        state.list("rechargeorders").add(order);
        message("msg_order", "ordernotice", "剑影江湖 充值成功", System.currentTimeMillis() / 1000,
                json("{\"content\":\"充值成功\",\"getmibmoney\":\"100.00\",\"mib_status\":2,\"mib_sn\":\"MIB9001\"}"));

        MessageActivity centre = messageCentre("msg_order");
        assertTrue(AppTestSupport.texts(centre).contains("剑影江湖 充值成功"));
        tapRow(centre, R.id.rv_message, groupRow(centre, "ordernotice"));
        OrderMsgActivity orders = AppTestSupport.open(OrderMsgActivity.class);
        AppTestSupport.settle(1200);   // its reply is held back a second
        assertTrue(AppTestSupport.texts(orders).contains("剑影江湖 充值成功"));
        assertTrue(AppTestSupport.texts(orders).contains("100.00"));

        // OrderMsgActivity's list also uses the id rv_open_service.
        tapRow(orders, R.id.rv_open_service, 0);
        Intent intent = AppTestSupport.started(MainRechangeOrderDaiActivity.class);
        // The detail screen receives only mib_sn and fetches the rest itself.
        assertEquals("MIB9001", intent.getStringExtra("mib_sn"));
        MainRechangeOrderDaiActivity detail = AppTestSupport.open(MainRechangeOrderDaiActivity.class, intent);
        assertEquals("MIB9001", AppTestSupport.text(detail, R.id.torvano_amrod_no_number));
        assertEquals("hero01", AppTestSupport.text(detail, R.id.torvano_amrod_username));
        assertEquals("充值成功", AppTestSupport.text(detail, R.id.torvano_amrod_status));
        // 100.00 − 90.00 = 10.00.
        assertEquals("10.00", AppTestSupport.text(detail, R.id.torvano_amrod_delect_money));
    }

    @Test
    public void commentMessageOpensTheReview() throws Exception {
        AppTestSupport.newAccount("msg_comment");
        // msg_content holds the review fields the comment list shows; ev_id and gameid are passed
        // on when the row is tapped.
        message("msg_comment", "evaluatenotice", "回复了你的点评", System.currentTimeMillis() / 1000,
                json("{\"userface\":\"images/face2.png\",\"usernickname\":\"玩家二\",\"reply_data\":\"同意，很好玩\","
                        + "\"reply_time\":\"" + System.currentTimeMillis() / 1000 + "\",\"ev_data\":\"画面很棒\","
                        + "\"micon\":\"images/g1.png\",\"gamename\":\"剑影江湖\",\"ev_id\":\"77\",\"gameid\":\"1\",\"uid\":\"5\"}"));

        MessageActivity centre = messageCentre("msg_comment");
        tapRow(centre, R.id.rv_message, groupRow(centre, "evaluatenotice"));
        CommentMsgListActivity comments = AppTestSupport.open(CommentMsgListActivity.class);
        List<String> texts = AppTestSupport.texts(comments);
        assertTrue(texts.contains("玩家二"));
        assertTrue(texts.contains("同意，很好玩"));
        assertTrue(texts.contains("剑影江湖"));

        tapRow(comments, R.id.rv_open_service, 0);
        Intent intent = AppTestSupport.started(UserCommentDetailsActivity.class);
        // The row hands over the whole review as a Parcelable extra named "bean".
        CommentBean.DataBean.EvlistBean bean = intent.getParcelableExtra("bean");
        assertEquals("77", bean.getEv_id());
        assertEquals("1", bean.getGameid());
        UserCommentDetailsActivity review = AppTestSupport.open(UserCommentDetailsActivity.class, intent);
        assertTrue(AppTestSupport.texts(review).contains("画面很棒"));
    }

    @Test
    public void feedbackIsListedAfterItIsSentAndAnEmptyOneIsCaught() throws Exception {
        AppTestSupport.newAccount("msg_feedback");
        AppTestSupport.savedSession("msg_feedback");
        MainActivity main = AppTestSupport.startApp();
        // The contact button opens a PopupWindow, fetched as the application's latest popup, and
        // it is drained before the feedback button is clicked.
        main.findViewById(R.id.iv_concat_we).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppTestSupport.drainStarted();
        pop.getContentView().findViewById(R.id.btn_feedback).performClick();
        FeedBackListActivity list = AppTestSupport.open(FeedBackListActivity.class);
        AppTestSupport.settle(1200);
        // Text shown while the user has sent no feedback.
        assertTrue(AppTestSupport.texts(list).contains("暂无反馈..."));

        AppTestSupport.click(list, R.id.btn_edit);
        EditFeedBackActivity edit = AppTestSupport.open(EditFeedBackActivity.class);
        // With nothing typed, the check fails before any request is sent.
        AppTestSupport.click(edit, R.id.btn_sumbit);
        assertEquals("反馈的内容不能为空", ShadowToast.getTextOfLatestToast());
        // Whitespace-only input passes the local check and is sent, so the same message then comes
        // from the server.
        AppTestSupport.type(edit, R.id.et_input, "   ");
        AppTestSupport.click(edit, R.id.btn_sumbit);
        AppTestSupport.settle(1200);
        assertEquals("反馈的内容不能为空", ShadowToast.getTextOfLatestToast());   // the server's answer
        // After a refusal the editor stays open and nothing is recorded.
        assertFalse(edit.isFinishing());
        assertEquals(0, advises("msg_feedback").size());

        AppTestSupport.type(edit, R.id.et_input, "充值后没有到账");
        AppTestSupport.click(edit, R.id.btn_sumbit);
        AppTestSupport.settle(1200);
        assertTrue(edit.isFinishing());
        List<JsonObject> sent = advises("msg_feedback");
        assertEquals(1, sent.size());
        assertEquals("充值后没有到账", sent.get(0).get("ad_content").getAsString());
        // ad_type is stored by the server as the string "3".
        assertEquals("3", sent.get(0).get("ad_type").getAsString());

        AppTestSupport.settle(1500);   // FreeBackEvent reloads the list
        assertTrue(AppTestSupport.texts(list).contains("充值后没有到账"));
        assertTrue(AppTestSupport.texts(list).contains("等待处理"));
        // Tapping the sent row reopens EditFeedBackActivity with the text in the "content" extra.
        tapRow(list, R.id.rv_open_service, 0);
        Intent view = AppTestSupport.started(EditFeedBackActivity.class);
        assertEquals("充值后没有到账", view.getStringExtra("content"));
    }

    private List<JsonObject> advises(String username) {
        // Every advises entry must have a username field, or get returns null and getAsString
        // throws.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("advises")) {
            if (username.equals(e.getAsJsonObject().get("username").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    @Test
    public void helpSheetOpensTheHelpCentreAndServiceQq() throws Exception {
        // A package named com.tencent.mobileqq is registered with the shadow package manager
        // before the service button is clicked; the test then expects a VIEW intent for the chat
        // URI built from the service QQ number.
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qqApp);
        clickPersonRow("player1", R.id.layout_help);
        PopHelpActivity sheet = AppTestSupport.open(PopHelpActivity.class);
        AppTestSupport.drainStarted();
        AppTestSupport.click(sheet, R.id.torvano_pop_help_service);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + state.object("service").get("qq").getAsString(),
                chat.getDataString());
        assertTrue(sheet.isFinishing());

        // The first sheet has finished, so a second one is opened with a plain intent to test the
        // questions button.
        sheet = AppTestSupport.open(PopHelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), PopHelpActivity.class));
        AppTestSupport.click(sheet, R.id.torvano_pop_help_questions);
        assertTrue(sheet.isFinishing());
        HelpCenterActivity help = AppTestSupport.open(HelpCenterActivity.class);
        TextView answer = (TextView) help.findViewById(R.id.tv_answer);
        String[] answers = help.getResources().getStringArray(R.array.scrcomment_help_answers);
        // The first answer shown equals the first entry of scrcomment_help_answers.
        assertEquals(answers[0], answer.getText().toString());
        int before = answer.getVisibility();
        help.findViewById(R.id.tv_question).performClick();
        // Clicking the question toggles the answer; only that the visibility changed is checked,
        // not which way.
        assertTrue(before != answer.getVisibility());
    }

    @Test
    public void aboutShowsServiceContactsAndOpensCompanyProfile() throws Exception {
        clickPersonRow("player1", R.id.layout_about_me);
        AboutActivity about = AppTestSupport.open(AboutActivity.class);
        JsonObject service = state.object("service");
        // Both texts are the service object's qq and email behind fixed prefixes.
        assertEquals("客服QQ: " + service.get("qq").getAsString(), AppTestSupport.text(about, R.id.about_kefu));
        assertEquals("企业邮箱: " + service.get("email").getAsString(), AppTestSupport.text(about, R.id.about_email));

        AppTestSupport.click(about, R.id.vip_company_profile);
        CompanyprofileActivity profile = AppTestSupport.open(CompanyprofileActivity.class);
        assertTrue(AppTestSupport.texts(profile).contains("公司简介"));
        // The resource text is trimmed and its line breaks replaced by spaces before it is matched
        // against the shown texts.
        assertTrue(AppTestSupport.texts(profile).contains(profile.getString(R.string.scrlogin_company_profile).trim().replace('\n', ' ')));
    }

    @Test
    public void downloadHelpAndPayExplanationComeFromTheServer() throws Exception {
        // No saved session: this test runs logged out.
        MainActivity main = AppTestSupport.startApp();
        // PopAgent is built directly with an empty Agent list instead of being reached through a
        // screen.
        PopAgent agents = new PopAgent(main, main.getLayoutInflater(), 720, new Handler(), new ArrayList<Agent>(), 0);
        PopupWindow pop = agents.showpop(main.findViewById(R.id.am_frame));
        AppTestSupport.drainStarted();
        pop.getContentView().findViewById(R.id.pop_dowm_prompt).performClick();
        pop.dismiss();
        Intent intent = AppTestSupport.started(ProwptActivity.class);
        // A "from" extra of 1 selects the download help; the second ProwptActivity, opened without
        // that extra, shows the pay explanation.
        assertEquals(1, intent.getIntExtra("from", 0));
        ProwptActivity help = AppTestSupport.open(ProwptActivity.class, intent);
        JsonObject explain = state.object("mibpayexplain");
        assertEquals("下载说明", AppTestSupport.text(help, R.id.torvano_prowpt_title));
        assertEquals(lines(explain.getAsJsonObject("downloadapp")), AppTestSupport.text(help, R.id.torvano_prowpt_text));

        ProwptActivity pay = AppTestSupport.open(ProwptActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProwptActivity.class));
        assertEquals("平台币支付说明", AppTestSupport.text(pay, R.id.torvano_prowpt_title));
        assertEquals(lines(explain.getAsJsonObject("mibpayexplain")), AppTestSupport.text(pay, R.id.torvano_prowpt_text));
    }

    private static String lines(JsonObject prompt) {
        StringBuilder sb = new StringBuilder();
        // Joins the content strings with "\n" between them and nothing before the first or after
        // the last: ["a","b"] gives "a\nb", and an empty array gives "".
        for (JsonElement e : prompt.getAsJsonArray("content")) {
            sb.append(sb.length() > 0 ? "\n" : "").append(e.getAsString());
        }
        return sb.toString();
    }
}
