/*
 * Opens the welfare tab from the app's bottom bar and checks what it shows for a logged-in user
 * and for a guest. openWelfareTab starts the app and taps the tab. tab() finds the fragment's view
 * by its class-name tag, and voucherRow finds one voucher row inside it. Most checks read the
 * activity's texts in screen order, and the order assertions compare indexes. One test swaps the
 * points-centre handler for one that throws and puts it back afterwards.
 */
package com.torvano.gameapp.platform.tabswelfare;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.IntegralGoodActivity;
import com.torvano.gameapp.platform.fragment.WelfareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.AppStart;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 福利 tab (WelfareFragment) against the server stand-in: entry icons, games with gifts,
 * vouchers with the user's claims, points goods and the user's header.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareTabTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    /**
     * Callers must set any saved session before this, because the app starts here.
     */
    private MainActivity openWelfareTab() throws Exception {
        MainActivity activity = AppTestSupport.startApp();
        activity.findViewById(R.id.bottom_navigation_message).performClick();
        AppTestSupport.settle(2500);
        return activity;
    }

    /**
     * The fragment is looked up by the tag equal to WelfareFragment's class name; if no fragment
     * has that tag, getView() is called on null.
     */
    private static View tab(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(WelfareFragment.class.getName()).getView();
    }

    /** The texts of the voucher row whose title is given. */
    private static List<String> voucherRow(MainActivity activity, String title) {
        // Only attached children are searched, so a voucher row scrolled out of the list is not
        // found and the method throws.
        RecyclerView list = tab(activity).findViewById(R.id.rv_deduction);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = AppStart.texts(list.getChildAt(i));
            if (row.contains(title)) {
                return row;
            }
        }
        // The title is put in the failure so a missing row shows which voucher was expected.
        throw new AssertionError("no voucher row " + title);
    }

    @Test
    public void loggedInUserSeesWelfarePageWithOwnHeaderAndClaims() throws Exception {
        AppTestSupport.savedSession("player3");
        MainActivity activity = openWelfareTab();
        List<String> texts = AppTestSupport.texts(activity);

        // The user's header: name, red-packet grabs, points and the month card still running.
        assertTrue(texts.toString(), texts.contains("玩家三"));
        // 3 and 800 are matched against any text on the activity, not against a particular header
        // field.
        assertTrue(texts.contains("3"));
        assertTrue(texts.contains("800"));
        assertTrue(texts.contains("狐玩月卡到期时间  2030-01-01"));
        assertEquals(View.VISIBLE, tab(activity).findViewById(R.id.tv_coupon).getVisibility());
        // Entry icons that are switched on; games whose gifts are open and have codes left.
        assertTrue(texts.contains("礼包中心"));
        assertFalse(texts.contains("合伙人榜"));
        List<String> gifts = AppStart.texts(tab(activity).findViewById(R.id.rv_gift));
        assertEquals("剑影江湖", gifts.get(0));
        // The second text of the first gift row must be the gift count, with any number of gifts.
        assertTrue(gifts.get(1).matches("共\\d+款礼包"));
        assertFalse(gifts.contains("传奇霸主"));
        assertFalse(gifts.contains("仙途问道"));
        // Hot vouchers valid now and in stock, the biggest first; the one the user holds shows as claimed.
        int twenty = texts.indexOf("三国志·霸业20元代金券");
        int ten = texts.indexOf("剑影江湖10元代金券");
        // The 20元 voucher has a lower index than the 10元 one, which proves the biggest-first
        // order.
        assertTrue(twenty >= 0 && ten > twenty);
        assertFalse(texts.contains("星海战纪30元代金券"));
        assertFalse(texts.contains("仙途问道15元代金券"));
        assertTrue(voucherRow(activity, "剑影江湖10元代金券").contains("已领"));
        // Points goods, the cheapest first; a good opens with the user's level from the points centre.
        assertTrue(texts.contains("5元通用代金券"));
        assertTrue(texts.contains("300 积分"));
        // Drain every activity already started during launch, so the next getNextStartedActivity
        // returns the one opened by the click below.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        RecyclerView goods = tab(activity).findViewById(R.id.rv_goods);
        // The first child is the cheapest good, the one with id 1.
        goods.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntegralGoodActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("good_id"));
        assertEquals("白银会员", intent.getStringExtra("levelName"));
    }

    @Test
    public void welfarePageLoadsWhenThePointsCentreFails() throws Exception {
        AppTestSupport.savedSession("player3");
        // Keep the current reply so it can be put back after the test.
        StandInServer.Handler pointsReply = AppTestSupport.server().handler("pointcenter/index");
        // Any request to the points centre now fails, and the rest of the page must still load.
        AppTestSupport.server().on("pointcenter/index", r -> {
            throw new IllegalStateException("points centre unavailable");
        });
        try {
            List<String> texts = AppTestSupport.texts(openWelfareTab());
            assertTrue(texts.toString(), texts.contains("玩家三"));
            assertTrue(texts.contains("剑影江湖10元代金券"));
        } finally {
            AppTestSupport.server().on("pointcenter/index", pointsReply);
        }
    }

    @Test
    public void guestSeesLoginPromptAndNoClaims() throws Exception {
        // No saved session is set, so the tab opens as a guest.
        MainActivity activity = openWelfareTab();
        List<String> texts = AppTestSupport.texts(activity);

        assertTrue(texts.toString(), texts.contains("登录/注册领取福利"));
        assertTrue(texts.contains("剑影江湖10元代金券"));
        assertFalse(texts.contains("已领"));
        // Without a login, the points block and the sign-in button are hidden.
        assertEquals(View.GONE, tab(activity).findViewById(R.id.layout_integral_info).getVisibility());
        assertEquals(View.GONE, tab(activity).findViewById(R.id.tv_sign_in).getVisibility());
    }
}
