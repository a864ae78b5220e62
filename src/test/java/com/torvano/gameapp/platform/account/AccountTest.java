/*
 * Drives each account task through the real screens and checks the outcome both in the app
 * (MyAPPlication's username and key, finishing screens, toasts) and in the server's State. setUp
 * clears any session, and tearDown ends every screen a test opened. Screens are reached by
 * draining the queue of activities the app asked Android to start, then building the wanted one
 * with Robolectric from its intent, so each step depends on the one before having queued that
 * intent. State persists between tests, so each test that changes an account uses its own account
 * (newbie01 to newbie04, paypwd01, paypwd02, forgot01) or a fresh phone number.
 */
package com.torvano.gameapp.platform.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.AuthSuccessActivity;
import com.torvano.gameapp.platform.control.ForgetPayPwdSetpwdActivity;
import com.torvano.gameapp.platform.control.InputSmsLoginActivity;
import com.torvano.gameapp.platform.control.LoginActivity;
import com.torvano.gameapp.platform.control.MyInfoActivity;
import com.torvano.gameapp.platform.control.NewRegisterActivity;
import com.torvano.gameapp.platform.control.SetpayPwdActivity;
import com.torvano.gameapp.platform.fragment.NewPersonFragment;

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

import java.util.ArrayList;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each from the 我的 tab (the login prompt, or 设置 for a logged-in user) through
 * the app's screens to the server stand-in's state.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Controllers built by this class's open(), kept in order so tearDown can destroy them newest
     * first; AppTestSupport.closeApp does not see them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The server's state, shared across the whole run, so an account one test changes stays
     * changed for later tests.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        state = AppTestSupport.server().state();
        // Clears the session in memory and in saved preferences, so a login or session from an
        // earlier test cannot make the 我的 tab show the logged-in rows.
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Walks backwards so a screen is destroyed before the screen that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the app itself
            }
        }
        // Ends MainActivity and anything opened through AppTestSupport, taking them off the event
        // bus before the next test posts on it.
        AppTestSupport.closeApp();
    }

    /** The 我的 tab's row, clicked as a user does. */
    private void clickPersonRow(int id) throws Exception {
        // startApp reads the saved session at launch, so any savedSession call has to come before
        // this.
        MainActivity main = AppTestSupport.startApp();
        // Switches the bottom navigation to the 我的 tab, which adds NewPersonFragment under its
        // class name as tag.
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(1500);
        // Drops the intents queued during launch, so the open() that follows only finds screens
        // started by the row click.
        drain();
        // Throws NullPointerException if the tab has not attached its fragment or view by now.
        main.getSupportFragmentManager().findFragmentByTag(NewPersonFragment.class.getName())
                .getView().findViewById(id).performClick();
    }

    /** The login screen, reached from the 我的 tab by a logged-out user. */
    private Activity loginScreen() throws Exception {
        // For a logged-out user this row asks for LoginActivity rather than the profile.
        clickPersonRow(R.id.layout_name);
        return open(LoginActivity.class);
    }

    /** 设置 (MyInfoActivity) of the 我的 tab for a logged-in user, once its member reply is in. */
    private Activity myInfo(String username) throws Exception {
        // Writes the session into preferences before the app starts, as a password login would.
        AppTestSupport.savedSession(username);
        clickPersonRow(R.id.layout_set);
        Activity info = open(MyInfoActivity.class);
        // open() only waits 300 ms, so this extra wait lets MyInfoActivity's member reply fill its
        // rows before the test reads or clicks them.
        AppTestSupport.settle(1500);
        return info;
    }

    private static void drain() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // skip what the start opened
        }
    }

    /** Starts the screen the app last asked for, which must be of the given type. */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        // Reads the whole queue, so every other intent queued so far is lost; if several match,
        // the last one wins.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                intent = i;
            }
        }
        // Fails the test if the previous step never asked for this screen.
        assertNotNull("not started: " + type.getSimpleName(), intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Short wait; callers that need a reply on the new screen add their own settle.
        AppTestSupport.settle(300);
        return controller.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // Waits long enough for the request the click sends to return and for its handler to run.
        AppTestSupport.settle(1800);
    }

    /**
     * Indexed by digit value, so the character '7' gives index '7' - '0' = 7 and presses
     * miudo_keybody_7; any character other than 0 to 9 falls outside the array and throws.
     */
    private static final int[] KEYS = {R.id.miudo_keybody_0, R.id.miudo_keybody_1, R.id.miudo_keybody_2,
            R.id.miudo_keybody_3, R.id.miudo_keybody_4, R.id.miudo_keybody_5, R.id.miudo_keybody_6,
            R.id.miudo_keybody_7, R.id.miudo_keybody_8, R.id.miudo_keybody_9};

    /** Six digits on the pay-password keypad. */
    private static void keypad(Activity activity, String digits) throws InterruptedException {
        // Presses one key per character without checking the length, then waits once for whatever
        // request the last digit sets off.
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
        AppTestSupport.settle(1800);
    }

    /**
     * Returns "" when the account has no such property, so an assertion can compare against ""
     * without a null check.
     */
    private String field(String username, String name) {
        JsonObject a = state.account(username);
        return a.has(name) ? a.get(name).getAsString() : "";
    }

    @Test
    public void passwordLogin() throws Exception {
        Activity login = loginScreen();
        // Switches the login form to its password tab; the phone field takes the username here.
        login.findViewById(R.id.layout_password_tab).performClick();
        type(login, R.id.et_phone, "login01");
        type(login, R.id.et_password, "login0101");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertEquals("login01", MyAPPlication.getUsername());
        // A non-null result shows the server holds a session for login01 under the memkey the app
        // saved.
        assertNotNull(state.sessionUser("login01", MyAPPlication.getKey()));
    }

    @Test
    public void loginScreenLeftBeforeTheReply() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.layout_password_tab).performClick();
        type(login, R.id.et_phone, "login01");
        type(login, R.id.et_password, "login0101");
        // performClick, not click(), so no wait: the request is still pending when the screen is
        // destroyed.
        login.findViewById(R.id.btn_login).performClick();
        // Removes the controller from opened after destroying it, so tearDown does not destroy it
        // again.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        AppTestSupport.settle(1800);
        // A reply that arrives after the login screen has been destroyed must not log the user in.
        assertNotEquals("login01", MyAPPlication.getUsername());
    }

    @Test
    public void smsLogin() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.layout_sms_tab).performClick();
        type(login, R.id.et_sms_phone, "13900000101");
        login.findViewById(R.id.btn_sms_next).performClick();
        // The SMS step opens InputSmsLoginActivity; the code is read only after the wait because
        // the server records it when it handles the send request.
        Activity sms = open(InputSmsLoginActivity.class);
        AppTestSupport.settle(1500);
        // 13900000101 is login01's phone, as the username assertion below confirms.
        String code = state.lastSmsCode("13900000101");
        ViewGroup boxes = (ViewGroup) sms.findViewById(R.id.verificationcodeview);
        // The verification view has one EditText per digit; filling the last box submits by
        // itself, with no button to press.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        AppTestSupport.settle(1500);
        assertTrue(sms.isFinishing());
        // A successful SMS login also closes the login screen that started it.
        assertTrue(login.isFinishing());
        assertEquals("login01", MyAPPlication.getUsername());
        assertNotNull(state.sessionUser("login01", MyAPPlication.getKey()));
    }

    @Test
    public void loginRefusedWithWrongPasswordOrCode() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.layout_password_tab).performClick();
        type(login, R.id.et_phone, "login01");
        type(login, R.id.et_password, "wrongpass");
        click(login, R.id.btn_login);
        // A wrong password keeps the login screen open, and the same screen is reused for the SMS
        // attempt below.
        assertFalse(login.isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.layout_sms_tab).performClick();
        type(login, R.id.et_sms_phone, "13900000101");
        login.findViewById(R.id.btn_sms_next).performClick();
        Activity sms = open(InputSmsLoginActivity.class);
        AppTestSupport.settle(1500);
        // Picks a code that is sure to differ from the one sent: "111111" when the real code
        // happens to be "000000", otherwise "000000".
        String wrong = state.lastSmsCode("13900000101").equals("000000") ? "111111" : "000000";
        ViewGroup boxes = (ViewGroup) sms.findViewById(R.id.verificationcodeview);
        for (int i = 0; i < wrong.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(wrong.substring(i, i + 1));
        }
        AppTestSupport.settle(1500);
        assertFalse(sms.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // An empty key shows that neither attempt saved a session.
        assertEquals("", MyAPPlication.getKey());
    }

    @Test
    public void register() throws Exception {
        // System.nanoTime() % 89999999 gives at most 89999998; adding 10000000 yields eight
        // digits, for example 5 becomes "13710000005". A new number is used on each run because
        // registered accounts stay in the shared state.
        String phone = "137" + (10000000 + (int) (System.nanoTime() % 89999999));
        Activity login = loginScreen();
        login.findViewById(R.id.tv_login_register).performClick();
        Activity register = open(NewRegisterActivity.class);
        type(register, R.id.et_phone, phone);
        // Requesting the code first is what creates the entry lastSmsCode reads two lines below.
        click(register, R.id.btn_get_code);
        type(register, R.id.et_password, "newpass123");
        type(register, R.id.et_ver_code, state.lastSmsCode(phone));
        click(register, R.id.btn_register);
        assertTrue(register.isFinishing());
        // The new account is looked up with the phone as its username.
        assertEquals("newpass123", field(phone, "password"));
        assertEquals(phone, field(phone, "mobile"));
    }

    @Test
    public void forgottenPassword() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.layout_password_tab).performClick();
        login.findViewById(R.id.tv_forget_passowrd).performClick();
        // Forgotten password reuses NewRegisterActivity; the title check proves it opened in reset
        // mode.
        Activity reset = open(NewRegisterActivity.class);
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        type(reset, R.id.et_phone, "13900000102");
        click(reset, R.id.btn_get_code);
        type(reset, R.id.et_password, "renewed99");
        type(reset, R.id.et_ver_code, state.lastSmsCode("13900000102"));
        click(reset, R.id.btn_register);
        assertTrue(reset.isFinishing());
        // 13900000102 belongs to forgot01, so the reset is checked on that account.
        assertEquals("renewed99", field("forgot01", "password"));
    }

    @Test
    public void avatarFromDefaultFaces() throws Exception {
        Activity info = myInfo("login01");
        info.findViewById(R.id.torvano_myinfo_head).performClick();
        Activity head = open(com.torvano.gameapp.platform.control.SelectHeadActivity.class);
        AppTestSupport.settle(1500);
        // The first child of the default-faces container holds the rows; clicking child 1 of the
        // first row selects the second face, which the test expects to be the second entry of
        // "defaultfaces".
        ViewGroup grid = (ViewGroup) ((ViewGroup) head.findViewById(R.id.torvano_pop_head_select_moren_lin)).getChildAt(0);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        click(head, R.id.torvano_pop_select_submit);
        assertTrue(head.isFinishing());
        String second = state.list("defaultfaces").get(1).getAsJsonObject().get("face_path").getAsString();
        assertEquals(second, field("login01", "face"));
    }

    @Test
    public void nicknameSetOnce() throws Exception {
        Activity info = myInfo("newbie01");
        info.findViewById(R.id.torvano_myinfo_name).performClick();
        Activity nike = open(com.torvano.gameapp.platform.control.SetNikeActivity.class);
        type(nike, R.id.et_nike, "新手小号");
        click(nike, R.id.btn_nike_save);
        assertTrue(nike.isFinishing());
        assertEquals("新手小号", field("newbie01", "nickname"));
    }

    @Test
    public void bindPhone() throws Exception {
        Activity info = myInfo("newbie02");
        // The bind row has to be visible on this account's 设置 screen before it can be clicked.
        assertEquals(View.VISIBLE, info.findViewById(R.id.torvano_myinfo_bindphone).getVisibility());
        info.findViewById(R.id.torvano_myinfo_bindphone).performClick();
        Activity bind = open(com.torvano.gameapp.platform.control.BindPhoneActivity.class);
        type(bind, R.id.bind_phone_et, "13900000202");
        click(bind, R.id.bind_phone_send);
        type(bind, R.id.bind_phone_ver, state.lastSmsCode("13900000202"));
        click(bind, R.id.bind_phone_submit);
        assertTrue(bind.isFinishing());
        assertEquals("13900000202", field("newbie02", "mobile"));
    }

    @Test
    public void realName() throws Exception {
        Activity info = myInfo("newbie03");
        info.findViewById(R.id.layout_auth).performClick();
        Activity auth = open(com.torvano.gameapp.platform.control.AuthPersonActivity.class);
        type(auth, R.id.et_name, "张三");
        type(auth, R.id.et_id_card, "11010519491231002X");
        click(auth, R.id.btn_sumbit);
        assertTrue(auth.isFinishing());
        assertEquals("1", field("newbie03", "real_status"));
        // After a successful submit the auth screen asks for AuthSuccessActivity as its next
        // start.
        assertEquals(AuthSuccessActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    /** 设置 › 账号安全 › 支付密码: the pay-password menu, with the member reply in place. */
    private Activity payPasswordMenu(String username) throws Exception {
        // Path 设置 › 账号安全 (SafeActivity) › pay-password row, ending on VipSetPayPWDActivity.
        Activity info = myInfo(username);
        info.findViewById(R.id.torvano_myinfo_anquan).performClick();
        Activity safe = open(com.torvano.gameapp.platform.control.SafeActivity.class);
        safe.findViewById(R.id.vip_info_rechange_lin).performClick();
        return open(com.torvano.gameapp.platform.control.VipSetPayPWDActivity.class);
    }

    @Test
    public void setPayPassword() throws Exception {
        payPasswordMenu("newbie04");
        // No click on the menu: SetpayPwdActivity has to have been asked for by the time the menu
        // was set up, since open() consumed the queue when it built the menu.
        Activity set = open(SetpayPwdActivity.class);
        keypad(set, "246810");
        // The same six digits a second time confirm the first entry; only after the second entry
        // does the screen finish and the server store the password.
        keypad(set, "246810");
        assertTrue(set.isFinishing());
        assertEquals("246810", field("newbie04", "paypasswd"));
    }

    @Test
    public void changePayPasswordRefusesWrongOldOne() throws Exception {
        Activity menu = payPasswordMenu("paypwd01");
        menu.findViewById(R.id.torvano_vip_rechange_change_pwd).performClick();
        Activity change = open(com.torvano.gameapp.platform.control.ChangePayPwdActivity.class);
        // A wrong old password is rejected with a toast and leaves the screen open.
        keypad(change, "999999");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // Six presses of the back key empty the six boxes before the next attempt.
        for (int i = 0; i < 6; i++) {
            change.findViewById(R.id.miudo_keybody_back).performClick();
        }
        // paypwd01's current pay password is 112233; once it is accepted the title asks for the
        // new one.
        keypad(change, "112233");
        assertEquals("请输入新的支付密码",
                ((TextView) change.findViewById(R.id.torvano_setrechange_pwd_title)).getText().toString());
        keypad(change, "778899");
        assertTrue(change.isFinishing());
        assertEquals("778899", field("paypwd01", "paypasswd"));
    }

    @Test
    public void recoverPayPassword() throws Exception {
        Activity menu = payPasswordMenu("paypwd02");
        menu.findViewById(R.id.torvano_vip_rechange_forgetpwd).performClick();
        Activity forget = open(com.torvano.gameapp.platform.control.ForgetPayPwdActivity.class);
        // The send button is clicked without typing a phone, so the code goes to the account's own
        // number, 13900000106.
        click(forget, R.id.afrp_bind_send);
        String code = state.lastSmsCode("13900000106");
        type(forget, R.id.afrp_bind_ver, code);
        click(forget, R.id.afrp_bind_submit);
        Activity set = open(ForgetPayPwdSetpwdActivity.class);
        // The verified code travels to the next screen as its "flag" extra, and that screen sends
        // it along with the new password.
        assertEquals(code, set.getIntent().getStringExtra("flag"));
        keypad(set, "135790");
        assertTrue(set.isFinishing());
        assertEquals("135790", field("paypwd02", "paypasswd"));
    }

    @Test
    public void logout() throws Exception {
        Activity info = myInfo("newbie01");
        // Kept before logout so the test can check that the server dropped this exact session.
        String memkey = MyAPPlication.getKey();
        info.findViewById(R.id.torvano_myinfo_loginout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The logout dialog has to be confirmed before anything is cleared.
        confirm(dialog.getWindow().getDecorView());
        AppTestSupport.settle(1500);
        assertEquals("", MyAPPlication.getKey());
        // Logout also ends the session on the server, not just in the app.
        assertNull(state.sessionUser("newbie01", memkey));
        assertTrue(info.isFinishing());
    }

    /**
     * Searches the view tree depth first, clicks the first TextView reading 确定, and returns
     * whether it found one; if none is found nothing is clicked and the assertions that follow
     * fail.
     */
    private static boolean confirm(View view) {
        if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (confirm(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
