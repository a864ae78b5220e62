/*
 * Each test begins logged out against the server behind AppTestSupport.server(), drives the
 * screens through AppTestSupport's type, click and open helpers, and then checks two things: what
 * the user sees (toasts, texts, visibility) and what the server recorded in its lists (accounts,
 * sessions, SMS codes, signlogs, pointslogs, advises, redpacketlogs, usermibs). drainStarted is
 * called just before the click whose started screen is then looked up with started(...) or opened.
 * Screens that start others for a result get those results handed back by hand through
 * shadowOf(...).receiveResult. Seeded rows and accounts are written straight into State lists, and
 * later reads go back to the server's state.
 */
package com.torvano.gameapp.platform.oldscreens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.ChangePWDActivity;
import com.torvano.gameapp.platform.control.ExChangeSuccActivity;
import com.torvano.gameapp.platform.control.ExchangeActivity;
import com.torvano.gameapp.platform.control.ExchangeDaiActivity;
import com.torvano.gameapp.platform.control.FeedbackActivity;
import com.torvano.gameapp.platform.control.ForgetpwdActivity;
import com.torvano.gameapp.platform.control.IndexActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.NewRegisterActivity;
import com.torvano.gameapp.platform.control.RegisterActivity;
import com.torvano.gameapp.platform.control.RegisterUActivity;
import com.torvano.gameapp.platform.control.ReportActivity;
import com.torvano.gameapp.platform.control.ReportWindowActivity;
import com.torvano.gameapp.platform.control.ShareActivity;
import com.torvano.gameapp.platform.control.ShareListActivity;
import com.torvano.gameapp.platform.model.Agentgamelist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old forms: register (by phone, and by user name on RegisterUActivity), change and reset the
 * password, the old sign-in and its reward window, the old feedback, the share page and the old
 * red-packet exchange, each started with the intent its starter builds, or the plain intent of its
 * manifest entry where nothing starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFormAccountTest {

    @Before
    public void setUp() throws Exception {
        // The server is fetched before the logged-out reset, and every test then starts without a
        // session.
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Closing the app after each test keeps screens from leaking between tests;
        // redPacketsExchangedTheOldWay also calls it partway through so it can reopen a form from
        // scratch.
        AppTestSupport.closeApp();
    }

    /**
     * The state is fetched anew on every call, so each assertion reads what the server holds at
     * that moment.
     */
    private static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    private static <T extends android.app.Activity> T openPlain(Class<T> type) throws Exception {
        // A bare explicit intent with no extras, so the screen runs on whatever defaults it has
        // when nothing passes it data.
        return AppTestSupport.open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The login screen a registration form opens, and a password login there. */
    private static void signIn(String username, String password) throws Exception {
        LoginActivity login = AppTestSupport.open(LoginActivity.class);
        // The screen has to be switched to its password tab before the phone and password fields
        // are typed into.
        login.findViewById(R.id.layout_password_tab).performClick();
        AppTestSupport.type(login, R.id.et_phone, username);
        AppTestSupport.type(login, R.id.et_password, password);
        AppTestSupport.click(login, R.id.btn_login);
        // Both checks are needed: the app must hold the username, and the key it saved must match
        // a session on the server for that user.
        assertEquals(username, MyAPPlication.getUsername());
        assertNotNull(state().sessionUser(username, MyAPPlication.getKey()));
    }

    @Test
    public void registerByPhoneWithTheSmsCodeThenSignIn() throws Exception {
        // Produces "136" followed by eight digits: for a remainder r from 0 to 89999998 the suffix
        // runs from 10000000 to 99999998, so for example r = 12345 gives "13610012345". The number
        // changes between runs, so it is unlikely to be taken already.
        String phone = "136" + (10000000 + (int) (System.nanoTime() % 89999999));
        RegisterActivity register = openPlain(RegisterActivity.class);
        AppTestSupport.type(register, R.id.register_username, phone);
        AppTestSupport.click(register, R.id.register_send);
        // The code is read from what the server recorded as sent to this phone, because the form
        // itself never shows it.
        String code = state().lastSmsCode(phone);
        assertNotNull(code);
        AppTestSupport.type(register, R.id.register_pwd, "oldreg123");
        AppTestSupport.type(register, R.id.register_pwd1, "oldreg123");
        // a wrong code is refused, the code sent registers
        AppTestSupport.type(register, R.id.login_ver, code.equals("000000") ? "111111" : "000000");
        // Starts are drained here so that the login screen signIn later opens is the one this
        // registration starts.
        AppTestSupport.drainStarted();
        AppTestSupport.click(register, R.id.register_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code has to leave no account behind.
        assertNull(state().account(phone));
        AppTestSupport.type(register, R.id.login_ver, code);
        AppTestSupport.click(register, R.id.register_submit);
        assertEquals(phone, State.str(state().account(phone), "mobile"));
        signIn(phone, "oldreg123");
    }

    @Test
    public void registerByUserNameThenSignIn() throws Exception {
        // "olduser" plus up to five digits makes a name of 7 to 12 characters that starts with a
        // letter, which fits the rule quoted in the toast below.
        String name = "olduser" + (System.nanoTime() % 100000);
        RegisterUActivity register = openPlain(RegisterUActivity.class);
        AppTestSupport.type(register, R.id.register1_username, name);
        AppTestSupport.type(register, R.id.register1_pwd, "uname123");
        AppTestSupport.type(register, R.id.register1_pwd1, "uname123");
        AppTestSupport.click(register, R.id.register1_submit);
        JsonObject account = state().account(name);
        assertNotNull(account);
        // An account registered by user name has an empty mobile field.
        assertEquals("", State.str(account, "mobile"));
        signIn(name, "uname123");

        // the name taken, or not a user name, is refused
        AppTestSupport.click(register, R.id.register1_submit);
        assertEquals("该用户名已注册", ShadowToast.getTextOfLatestToast());
        // "ab" is too short for the 6-16 character rule, so no account is created and the rule is
        // shown instead.
        AppTestSupport.type(register, R.id.register1_username, "ab");
        AppTestSupport.click(register, R.id.register1_submit);
        assertNull(state().account("ab"));
        assertEquals("用户名应为6-16位字母、数字或下划线，以字母开头", ShadowToast.getTextOfLatestToast());

        AppTestSupport.drainStarted();
        // The link to phone registration leads to NewRegisterActivity, not to the RegisterActivity
        // used above.
        register.findViewById(R.id.register1_goto_phone).performClick();
        assertNotNull(AppTestSupport.started(NewRegisterActivity.class));
    }

    /** 修改密码 from the old home. */
    private static ChangePWDActivity changePassword(String username) throws Exception {
        // Opens the old home signed in as this user, then follows its change-password entry.
        IndexActivity home = OldHomeTest.openHome(username);
        AppTestSupport.click(home, R.id.index_change_pwd);
        return AppTestSupport.open(ChangePWDActivity.class);
    }

    @Test
    public void changePasswordChecksTheOldOneAndSavesTheNewSession() throws Exception {
        ChangePWDActivity change = changePassword("oldpwd1");
        // The current key is kept so the test can check later that the old session was revoked.
        String oldKey = MyAPPlication.getKey();
        AppTestSupport.type(change, R.id.change_oldpwd, "wrong999");
        AppTestSupport.type(change, R.id.change_new_pwd, "changed77");
        AppTestSupport.type(change, R.id.change_new_pwd2, "changed77");
        AppTestSupport.click(change, R.id.change_pwd_submit);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong old password leaves the account at "pass1234", the password these test accounts
        // start with.
        assertEquals("pass1234", State.str(state().account("oldpwd1"), "password"));

        AppTestSupport.type(change, R.id.change_oldpwd, "pass1234");
        // Starts are drained so the MainActivity start checked below can only come from the
        // successful submit.
        AppTestSupport.drainStarted();
        AppTestSupport.click(change, R.id.change_pwd_submit);
        assertEquals("changed77", State.str(state().account("oldpwd1"), "password"));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A successful change stores a new key in "preferences"; that key must be a live session
        // and match the app's key, and the old key's session must be gone.
        String newKey = prefs.getString("key", "");
        assertEquals("oldpwd1", prefs.getString("username", ""));
        assertNotNull(state().sessionUser("oldpwd1", newKey));
        assertEquals(newKey, MyAPPlication.getKey());
        assertNull(state().sessionUser("oldpwd1", oldKey));
        assertNotNull(AppTestSupport.started(MainActivity.class));
        assertTrue(change.isFinishing());
    }

    @Test
    public void forgottenPasswordResetWithTheSmsCode() throws Exception {
        ChangePWDActivity change = changePassword("oldforget1");
        // The phone is read from the account so the reset code goes to the number it was
        // registered with.
        String phone = State.str(state().account("oldforget1"), "mobile");
        AppTestSupport.click(change, R.id.change_pwd_forget);
        ForgetpwdActivity forget = AppTestSupport.open(ForgetpwdActivity.class);
        AppTestSupport.type(forget, R.id.forget_phone, phone);
        AppTestSupport.click(forget, R.id.forget_send);
        String code = state().lastSmsCode(phone);
        assertNotNull(code);
        AppTestSupport.type(forget, R.id.forget_pwd, "reset5678");
        // The same trick as in registration: a code certain to be wrong must leave the password as
        // it was.
        AppTestSupport.type(forget, R.id.forget_ver, code.equals("000000") ? "111111" : "000000");
        AppTestSupport.click(forget, R.id.forget_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("pass1234", State.str(state().account("oldforget1"), "password"));
        AppTestSupport.type(forget, R.id.forget_ver, code);
        AppTestSupport.click(forget, R.id.forget_submit);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("reset5678", State.str(state().account("oldforget1"), "password"));
    }

    /** The reward cell of a day (counted from 0) in the old sign-in's grid. */
    private static View cell(ReportActivity report, int day) {
        // Cells are looked up inside the grid by an id equal to their 0-based day, so the fourth
        // day is id 3.
        return report.findViewById(R.id.torvano_report_day_lin).findViewById(day);
    }

    /** The reward window a cell opens, as Android starts it for its result. */
    private static ReportWindowActivity window(ReportActivity report, int day) throws Exception {
        // Starts are drained so started(...) returns the request made by this cell's click and not
        // an earlier one.
        AppTestSupport.drainStarted();
        cell(report, day).performClick();
        Intent request = AppTestSupport.started(ReportWindowActivity.class);
        assertNotNull(request);
        // The window is opened with the intent that was requested, so it gets the extras the
        // sign-in screen put in.
        return AppTestSupport.open(ReportWindowActivity.class, request);
    }

    /** The window's button, and its result handed back to the sign-in screen. */
    private static void confirm(ReportActivity report, ReportWindowActivity window) throws Exception {
        window.findViewById(R.id.torvano_report_window_submit).performClick();
        assertTrue(window.isFinishing());
        // Robolectric does not pass results between activities by itself, so the window's result
        // code and data are handed to the sign-in screen together with the intent that was
        // requested.
        shadowOf(report).receiveResult(window.getIntent(), shadowOf(window).getResultCode(), shadowOf(window).getResultIntent());
        // Waits so the work the result triggers can finish before the caller checks toasts and
        // texts.
        AppTestSupport.settle(1500);
    }

    @Test
    public void oldSignInOnceADayWithItsRewardWindow() throws Exception {
        OldHomeTest.loggedIn("oldsign1");
        // signed in yesterday (through the current sign-in) as the third day running
        JsonObject yesterday = new JsonObject();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.addProperty("username", "oldsign1");
        // The date uses the server's yyyy-MM-dd day format; together with sign_num 3 it makes a
        // three-day streak ending yesterday, so today counts as day 4.
        yesterday.addProperty("day", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
        yesterday.addProperty("sign_num", 3);
        state().list("signlogs").add(yesterday);

        ReportActivity report = openPlain(ReportActivity.class);
        assertEquals("已累计签到3天", AppTestSupport.text(report, R.id.torvano_report_day));

        // today's cell, the fourth: the window offers 签到 and the fourth day's reward
        ReportWindowActivity window = window(report, 3);
        assertEquals("签到", AppTestSupport.text(window, R.id.torvano_report_window_submit));
        assertEquals("签到4天可获得", AppTestSupport.text(window, R.id.torvano_report_window_day));
        assertEquals("积分X20", AppTestSupport.text(window, R.id.torvano_report_window_gifttext));
        confirm(report, window);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已累计签到4天", AppTestSupport.text(report, R.id.torvano_report_day));
        // This user should end up with exactly two sign rows: yesterday's seeded one and today's
        // new one.
        int mine = 0;
        for (JsonElement e : state().list("signlogs")) {
            mine += "oldsign1".equals(State.str(e.getAsJsonObject(), "username")) ? 1 : 0;
        }
        assertEquals(2, mine);
        String reward = null;
        for (JsonElement e : state().list("pointslogs")) {
            JsonObject log = e.getAsJsonObject();
            // The reward is found by its type name for day 4; if several rows match, the last one
            // wins.
            if ("oldsign1".equals(State.str(log, "username")) && "签到第4天".equals(State.str(log, "addtypename"))) {
                reward = State.str(log, "point_change");
            }
        }
        assertEquals("+20", reward);
        // Points are captured after the first sign-in so the second press can be shown to add
        // nothing.
        double points = State.num(state().account("oldsign1"), "point");

        // signed today: the window only says 知道了, and nothing more is given
        window = window(report, 3);
        assertEquals("知道了", AppTestSupport.text(window, R.id.torvano_report_window_submit));
        confirm(report, window);
        assertEquals(points, State.num(state().account("oldsign1"), "point"), 0.001);
        assertEquals("已累计签到4天", AppTestSupport.text(report, R.id.torvano_report_day));
    }

    @Test
    public void oldFeedbackIsRecorded() throws Exception {
        OldHomeTest.loggedIn("oldfeed1");
        FeedbackActivity feedback = openPlain(FeedbackActivity.class);
        // An empty submit is refused and the screen stays open.
        AppTestSupport.click(feedback, R.id.torvano_feedback_submit);
        assertEquals("反馈建议不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        AppTestSupport.type(feedback, R.id.torvano_feedback_fankui, "旧版反馈内容");
        AppTestSupport.type(feedback, R.id.torvano_feedback_q, "qq10001");
        AppTestSupport.click(feedback, R.id.torvano_feedback_submit);
        assertTrue(feedback.isFinishing());
        // Picks the last advise row this user has, the one the submit just added.
        JsonObject mine = null;
        for (JsonElement e : state().list("advises")) {
            if ("oldfeed1".equals(State.str(e.getAsJsonObject(), "username"))) {
                mine = e.getAsJsonObject();
            }
        }
        assertNotNull(mine);
        assertEquals("旧版反馈内容", State.str(mine, "ad_content"));
        assertEquals("qq10001", State.str(mine, "contact"));
    }

    @Test
    public void sharePageShowsTheInviteCodeAndTheList() throws Exception {
        OldHomeTest.loggedIn("oldshare1");
        ShareActivity share = openPlain(ShareActivity.class);
        View qr = share.findViewById(R.id.torvano_fengxiang_erweima);
        // The QR view starts hidden; tapping share shows it and hides the background layout.
        assertEquals(View.GONE, qr.getVisibility());
        AppTestSupport.click(share, R.id.torvano_img_fenxiang);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.torvano_share_bg_lin).getVisibility());
        AppTestSupport.drainStarted();
        AppTestSupport.click(share, R.id.torvano_img_fenxiang_list);
        assertNotNull(AppTestSupport.started(ShareListActivity.class));
    }

    @Test
    public void redPacketsExchangedTheOldWay() throws Exception {
        OldHomeTest.loggedIn("oldred1");
        // Seeds two unused red packets (status "0") for game 1, worth 5.00 and 2.50, with ids the
        // test can look up later.
        for (String[] p : new String[][]{{"oldred-a", "5.00"}, {"oldred-b", "2.50"}}) {
            JsonObject l = new JsonObject();
            l.addProperty("id", p[0]);
            l.addProperty("username", "oldred1");
            l.addProperty("eventid", "1");
            l.addProperty("gameid", "1");
            l.addProperty("money", p[1]);
            l.addProperty("status", "0");
            l.addProperty("start_time", "1700000000");
            l.addProperty("end_time", "2082722400");
            state().list("redpacketlogs").add(l);
        }
        ExchangeActivity exchange = openPlain(ExchangeActivity.class);
        ListView games = exchange.findViewById(R.id.torvano_exchange_list);
        // Before any filter the list shows every game in redpacketgames.
        assertEquals(state().list("redpacketgames").size(), games.getAdapter().getCount());
        AppTestSupport.type(exchange, R.id.torvano_exchange_edit, "三国");
        // Waits for the filter to apply, after which only one game matches "三国".
        AppTestSupport.settle(1500);
        assertEquals(1, games.getAdapter().getCount());
        AppTestSupport.drainStarted();
        games.performItemClick(games.getChildAt(0), 0, 0);
        Intent started = AppTestSupport.started(ExchangeDaiActivity.class);
        assertNotNull(started);
        // The chosen game reaches the next screen as a Serializable "gameinfo" extra.
        Agentgamelist game = (Agentgamelist) started.getSerializableExtra("gameinfo");
        assertEquals("三国志·霸业", game.getGamename());

        ExchangeDaiActivity dai = AppTestSupport.open(ExchangeDaiActivity.class, started);
        ListView packets = dai.findViewById(R.id.torvano_acd_list);
        assertEquals(2, packets.getAdapter().getCount());
        // a game account must be given: no earlier one to fill in
        assertEquals(View.VISIBLE, dai.findViewById(R.id.torvano_acd_edit_username_lin).getVisibility());
        assertEquals("", AppTestSupport.text(dai, R.id.torvano_acd_edit_username));
        packets.performItemClick(packets.getChildAt(0), 0, 0);
        packets.performItemClick(packets.getChildAt(1), 1, 1);
        // Selecting both packets adds 5.00 + 2.50 = 7.50.
        assertEquals("7.50", AppTestSupport.text(dai, R.id.torvano_acd_money_sum));
        AppTestSupport.click(dai, R.id.acd_submit);
        // Submitting without a game account is refused.
        assertEquals("请输入充值帐号", ShadowToast.getTextOfLatestToast());
        AppTestSupport.type(dai, R.id.torvano_acd_edit_username, "role001");
        AppTestSupport.drainStarted();
        AppTestSupport.click(dai, R.id.acd_submit);
        // The success screen receives the total and the account as the "money" and "username"
        // extras.
        Intent done = AppTestSupport.started(ExChangeSuccActivity.class);
        assertNotNull(done);
        assertEquals("7.50", done.getStringExtra("money"));
        assertEquals("role001", done.getStringExtra("username"));
        JsonObject mib = null;
        for (JsonElement e : state().list("usermibs")) {
            JsonObject m = e.getAsJsonObject();
            // The credit row is matched by user and by redgameid equal to the chosen game's id; if
            // several match, the last one is kept.
            if ("oldred1".equals(State.str(m, "username")) && game.getId().equals(State.str(m, "redgameid"))) {
                mib = m;
            }
        }
        assertNotNull(mib);
        assertEquals("7.50", State.str(mib, "mib"));
        // A used packet records the game account it was sent to.
        assertEquals("role001", State.str(state().find("redpacketlogs", "id", "oldred-a"), "to_username"));

        // back on the form: the packets are gone, and the account used is filled in
        AppTestSupport.closeApp();
        dai = AppTestSupport.open(ExchangeDaiActivity.class, started);
        // Both packets are used now, so none are listed, and the account used last is filled in.
        assertEquals(0, ((ListView) dai.findViewById(R.id.torvano_acd_list)).getAdapter().getCount());
        assertEquals("role001", AppTestSupport.text(dai, R.id.torvano_acd_edit_username));
    }
}
