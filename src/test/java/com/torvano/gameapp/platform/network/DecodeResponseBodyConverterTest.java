/*
 * Runs the Gson-backed converter from DecodeConverterFactory over JSON reply bodies and checks the
 * IsLoginModel it returns, along with its side effects. Most bodies wrap an Encrypt.encode'd
 * envelope as {"mddata":"1","data":...}, and one is sent plain. Each test instance registers on
 * the default EventBus before its test, so onReLogin counts the ReLoginEvent posts that a
 * conversion causes. A not-logged-in reply is expected to finish the foreground activity and wipe
 * the saved session, while a wrong pay password only has its message replaced.
 */
package com.torvano.gameapp.platform.network;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.torvano.gameapp.platform.MyAPPlication;
import com.torvano.gameapp.platform.control.AboutActivity;
import com.torvano.gameapp.platform.event.ReLoginEvent;
import com.torvano.gameapp.platform.model.IsLoginModel;
import com.torvano.gameapp.platform.utils.Encrypt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DecodeResponseBodyConverterTest {

    /**
     * JUnit makes a new instance for each test method, so this count starts at 0 in every test.
     */
    private int reLogins;
    private Converter<ResponseBody, ?> converter;

    /**
     * The assertions straight after convert expect the count to be current already, which holds
     * when the event is posted on the calling thread, since EventBus's default thread mode
     * delivers on the posting thread.
     */
    @Subscribe
    public void onReLogin(ReLoginEvent event) {
        reLogins++;
    }

    @Before
    public void setUp() {
        // Registration has to come before any conversion, or an event is missed; unregistering in
        // tearDown keeps earlier test instances off the shared default bus, where they would go on
        // counting.
        EventBus.getDefault().register(this);
        // The converter is asked for IsLoginModel with no annotations and a null Retrofit, which
        // is why convert can cast its result.
        converter = DecodeConverterFactory.create(new Gson())
                .responseBodyConverter(IsLoginModel.class, new Annotation[0], null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private IsLoginModel convert(String body) throws Exception {
        return (IsLoginModel) converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    /**
     * The encoded text is pasted into a JSON string literal without escaping, so the body only
     * parses if Encrypt.encode yields no quotes or backslashes.
     */
    private static String encoded(String envelope) {
        return "{\"mddata\":\"1\",\"data\":\"" + Encrypt.encode(envelope) + "\"}";
    }

    @Test
    public void encodedReplyIsDecodedAndWrongPayPasswordIsShownInChinese() throws Exception {
        IsLoginModel ok = convert(encoded("{\"sendstatus\":\"200\",\"sendmsg\":\"成功\",\"data\":{\"nickname\":\"玩家一\",\"money\":\"12.50\"}}"));
        assertEquals("玩家一", ok.getData().getNickname());
        assertEquals("12.50", ok.getData().getMoney());

        // Here "data" is an empty array rather than an object, and status 500 with
        // "paypasswderror" is expected to come back as "密码错误" and raise no re-login.
        IsLoginModel wrong = convert(encoded("{\"sendstatus\":\"500\",\"sendmsg\":\"paypasswderror\",\"data\":[]}"));
        assertEquals("密码错误", wrong.getSendmsg());
        assertEquals(0, reLogins);
    }

    @Test
    public void notLoggedInStatusClosesTheTopScreenAndAsksForLogin() throws Exception {
        // Robolectric takes the activity through setup so there is a foreground screen for the
        // not-logged-in reply to finish.
        Activity top = Robolectric.buildActivity(AboutActivity.class).setup().get();
        IsLoginModel reply = convert(encoded("{\"sendstatus\":\"400\",\"sendmsg\":\"请登录\",\"data\":[]}"));
        assertEquals("400", reply.getSendstatus());
        // Even though the reply's data is [], getData must still be non-null.
        assertNotNull(reply.getData());
        assertTrue(top.isFinishing());
        assertEquals(1, reLogins);
    }

    @Test
    public void notLoggedInMessageAlsoClearsTheSavedSession() throws Exception {
        Robolectric.buildActivity(AboutActivity.class).setup();
        // A session is seeded both in MyAPPlication's static fields and in the "preferences" file,
        // so the test can see each one cleared.
        MyAPPlication.key = "k1";
        MyAPPlication.username = "player1";
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putInt("count", 1).putString("key", "k1").putString("username", "player1").commit();

        // This body is sent plain, not encoded, and it has status 500, so the logout here is
        // triggered by this message and not by status "400".
        convert("{\"sendstatus\":\"500\",\"sendmsg\":\"未登陆用户\",\"data\":[]}");

        assertFalse(MyAPPlication.isLogin());
        // The saved username is expected to become an empty string rather than be removed, and the
        // count to go back to 0.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("username", null));
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("count", -1));
        assertEquals(1, reLogins);
    }
}
