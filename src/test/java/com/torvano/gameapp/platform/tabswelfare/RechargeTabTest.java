/*
 * Checks the recharge tab for a user with a saved session, reached by tapping its bottom-bar entry
 * in the main activity. The test reads the activity's texts in screen order to check the hot games
 * and the notices. It then looks inside the tab's own view for the hot-games pager and the
 * recent-games list. Before each test, setUp calls AppTestSupport.server() and loggedOut(), and
 * tearDown closes the app afterwards.
 */
package com.torvano.gameapp.platform.tabswelfare;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.fragment.RechargeCenterFragment;
import com.torvano.gameapp.platform.model.RechargeCenterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 充值 tab (RechargeCenterFragment) against the server stand-in: hot recharge games, recharge
 * notices and the user's recent games.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTabTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    @Test
    public void rechargeTabShowsHotGamesNoticesAndRecentGames() throws Exception {
        AppTestSupport.savedSession("player3");
        MainActivity activity = AppTestSupport.startApp();
        activity.findViewById(R.id.layout_bottom_rechange).performClick();
        // Wait for the tab's replies before any text is read; otherwise the hot games and notices
        // would not be in the list yet.
        AppTestSupport.settle(2500);
        List<String> texts = AppTestSupport.texts(activity);

        // The most recharged games, three a page, each with its cheapest first recharge.
        View tab = activity.getSupportFragmentManager().findFragmentByTag(RechargeCenterFragment.class.getName()).getView();
        // The texts come back in screen order, so the text right after a game's name is its
        // discount line, which is why first + 1 is checked.
        int first = texts.indexOf("传奇霸主");
        assertTrue(texts.toString(), first >= 0);
        assertEquals("首充最低1.6折", texts.get(first + 1));
        ViewPager pager = tab.findViewById(R.id.vp_hot);
        // The test expects three pages in the hot-games pager.
        assertEquals(3, pager.getAdapter().getCount());
        // The adapter's data is read instead of the laid-out children, so every game on the first
        // page counts, even one not drawn.
        RecyclerView firstPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_open_service);
        List<String> names = new ArrayList<>();
        for (Object game : ((BaseQuickAdapter) firstPage.getAdapter()).getData()) {
            names.add(((RechargeCenterBean.DataBean.HotpaygameBean) game).getGamename());
        }
        assertEquals(Arrays.asList("传奇霸主", "仙途问道", "三国志·霸业"), names);
        // Running recharge notices, the pinned one first; ended and non-recharge notices left out.
        int pinned = texts.indexOf("充值到账说明");
        int newest = texts.indexOf("传奇霸主首充1.6折限时开启");
        // Both notices must be present, and the index check proves the pinned notice comes before
        // the newest one.
        assertTrue(pinned >= 0 && newest > pinned);
        assertFalse(texts.contains("国庆充值返利活动"));
        assertFalse(texts.contains("平台服务器维护通知"));
        // The user's games, with the channel each was kept under.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_recently).getVisibility());
        // Texts are read only from the recent-games list, so 华为 is checked as a channel of a kept
        // game and not as text from elsewhere on the tab.
        List<String> recent = AppStart.texts(tab.findViewById(R.id.rv_recently));
        assertTrue(recent.toString(), recent.contains("剑影江湖"));
        assertTrue(recent.contains("华为"));
    }
}
