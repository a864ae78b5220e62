/*
 * Robolectric tests of MainActivity's bottom bar, of the market tab (NewTrainMainFragment), and of
 * NewIndexFragment with its pager of FindGameFragment and SubClassGameFragment pages. Each test
 * starts the app, logged out or with a saved session, clicks through the UI, and compares the
 * adapter rows of the RecyclerViews with lists computed from the served state. For example, onSale
 * filters and sorts the xcinfos rows the way the market is expected to show them. Fragments are
 * looked up by their class-name tag, and find and findText walk a view tree depth-first to reach
 * dialog widgets that have no ids.
 */
package com.torvano.gameapp.platform.tabsfind;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.fragment.FindGameFragment;
import com.torvano.gameapp.platform.fragment.NewIndexFragment;
import com.torvano.gameapp.platform.fragment.NewPersonFragment;
import com.torvano.gameapp.platform.fragment.NewTrainMainFragment;
import com.torvano.gameapp.platform.fragment.RechargeCenterFragment;
import com.torvano.gameapp.platform.fragment.SubClassGameFragment;
import com.torvano.gameapp.platform.fragment.WelfareFragment;
import com.torvano.gameapp.platform.model.GameTypeBean;
import com.torvano.gameapp.platform.model.MainSmallCBean;
import com.torvano.gameapp.platform.model.ServiceListBean;
import com.torvano.gameapp.platform.model.TypeGameBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bottom bar and the two tabs fed by the server stand-in: 首页 (the small-account market) and
 * 找游戏 (the find-game page with its typed tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class TabsFindTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    private MainActivity start() throws Exception {
        return AppTestSupport.startApp();
    }

    private static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        // Finds the fragment tagged type.getName(). If none exists, Class.cast passes null
        // through, so callers get null rather than an exception.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private static boolean shown(Fragment fragment) {
        // A tab counts as shown only when it is added and not hidden. A null fragment gives false,
        // so a missing tab fails the assertion instead of throwing.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    private static void click(MainActivity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // Each click is followed by a short settle before the fragment state is checked.
        AppTestSupport.settle(300);
    }

    private static List<?> rows(View root, int recyclerId) {
        // The adapter must be a BaseQuickAdapter, and getData gives its data rows, not its header
        // or load-more rows.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(recyclerId)).getAdapter()).getData();
    }

    /** The user scrolls to the end of a list: its load-more row asks for the next page. */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // Scrolls to the last adapter position, which brings the load-more row on screen, then
        // settles so the next page can be added to the rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.settle(1800);
    }

    private static List<String> titles(NewTrainMainFragment market) {
        List<String> out = new ArrayList<>();
        for (Object o : rows(market.getView(), R.id.recycler)) {
            out.add(((MainSmallCBean.DataBeanX.DataBean) o).getTitle());
        }
        return out;
    }

    /** The listings on sale in the stand-in's state, in the given order. */
    private static List<JsonObject> onSale(Comparator<JsonObject> order) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        State state = AppTestSupport.server().state();
        // The scan holds the state's lock, as the edits in the other tests do. Sorting runs on the
        // local list after the lock is released.
        synchronized (state) {
            for (JsonElement e : state.list("xcinfos")) {
                if ("1".equals(e.getAsJsonObject().get("xc_status").getAsString())) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        out.sort(order);
        return out;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void bottomBarSwitchesTheFiveTabs() throws Exception {
        MainActivity activity = start();
        // At start, NewIndexFragment is the tab on show.
        assertTrue(shown(tab(activity, NewIndexFragment.class)));

        // Each click shows its tab and hides the one before. The last click returns to
        // NewIndexFragment, which must show again.
        click(activity, R.id.bottom_navigation_workbrech);
        assertTrue(shown(tab(activity, NewTrainMainFragment.class)));
        assertFalse(shown(tab(activity, NewIndexFragment.class)));
        click(activity, R.id.bottom_navigation_message);
        assertTrue(shown(tab(activity, WelfareFragment.class)));
        click(activity, R.id.layout_bottom_rechange);
        assertTrue(shown(tab(activity, RechargeCenterFragment.class)));
        click(activity, R.id.bottom_navigation_vip);
        assertTrue(shown(tab(activity, NewPersonFragment.class)));
        assertFalse(shown(tab(activity, RechargeCenterFragment.class)));
        click(activity, R.id.bottom_navigation_shop);
        assertTrue(shown(tab(activity, NewIndexFragment.class)));
        assertFalse(shown(tab(activity, NewPersonFragment.class)));
    }

    @Test
    public void homeTabShowsTheMarketWithMyCounters() throws Exception {
        AppTestSupport.savedSession("player1");
        MainActivity activity = start();
        click(activity, R.id.bottom_navigation_workbrech);
        AppTestSupport.settle(1500);

        NewTrainMainFragment market = tab(activity, NewTrainMainFragment.class);
        // Ten on sale to a page, the newest listed first; sold and unreviewed listings are not offered.
        List<JsonObject> onSale = onSale(Comparator.comparingLong((JsonObject x) -> x.get("create_time").getAsLong()).reversed());
        List<String> titles = titles(market);
        // A page holds at most ten rows: with 14 on sale the page has 10, and with 4 on sale it
        // has 4.
        assertEquals(Math.min(10, onSale.size()), titles.size());
        assertEquals(onSale.get(0).get("title").getAsString(), titles.get(0));
        // The first listing's price must appear on screen with a ¥ prefix.
        assertTrue(AppTestSupport.texts(activity).contains("¥" + onSale.get(0).get("money").getAsString()));
        for (JsonElement e : AppTestSupport.server().state().list("xcinfos")) {
            // Any listing whose xc_status is not "1", such as a sold one with "2", must be absent
            // from the page.
            if (!"1".equals(e.getAsJsonObject().get("xc_status").getAsString())) {
                assertFalse(titles.contains(e.getAsJsonObject().get("title").getAsString()));
            }
        }
        // player1's own listings on sale and sold (bought: none).
        int selling = 0;
        int sold = 0;
        // Tallies player1's own listings: status "1" counts as selling and status "2" as sold, and
        // other statuses add to neither.
        for (JsonElement e : AppTestSupport.server().state().list("xcinfos")) {
            JsonObject x = e.getAsJsonObject();
            if ("player1".equals(x.get("username").getAsString())) {
                selling += "1".equals(x.get("xc_status").getAsString()) ? 1 : 0;
                sold += "2".equals(x.get("xc_status").getAsString()) ? 1 : 0;
            }
        }
        // Both tallies must be non-zero, otherwise a counter showing 0 would pass without proving
        // anything.
        assertTrue(selling > 0 && sold > 0);
        assertEquals("player1", text(market, R.id.tv_name));
        assertEquals(String.valueOf(selling), text(market, R.id.tv_selling_num));
        assertEquals(String.valueOf(sold), text(market, R.id.tv_selled_num));
    }

    @Test
    public void marketSortsSearchesAndPages() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.bottom_navigation_workbrech);
        AppTestSupport.settle(1500);
        NewTrainMainFragment market = tab(activity, NewTrainMainFragment.class);

        market.getView().findViewById(R.id.layout_select_sort).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The sort dialog's NumberPicker has no id, so it is found by walking the dialog's views.
        // Value 1 is expected to select descending price, as the status text below checks.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        // The confirm button is found by its exact text.
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        AppTestSupport.settle(1500);
        assertEquals("价格由高到底", text(market, R.id.tv_status));
        // Prices are compared as doubles, highest first, so 12.0 comes before 9.5. Comparing them
        // as strings would put "9.5" first.
        List<JsonObject> byPrice = onSale(Comparator.comparingDouble((JsonObject x) -> x.get("money").getAsDouble()).reversed());
        assertEquals(byPrice.get(0).get("title").getAsString(), titles(market).get(0));

        ((EditText) market.getView().findViewById(R.id.et_search)).setText("剑影");
        market.getView().findViewById(R.id.tv_search).performClick();
        AppTestSupport.settle(1500);
        List<String> found = new ArrayList<>();
        for (JsonObject x : byPrice) {
            if (x.get("gamename").getAsString().contains("剑影")) {
                found.add(x.get("title").getAsString());
            }
        }
        // The search must keep only listings whose gamename contains 剑影, in the same descending
        // price order. At least two matches are required so that the order is actually tested.
        assertTrue(found.size() > 1);
        assertEquals(found, titles(market));

        ((EditText) market.getView().findViewById(R.id.et_search)).setText("");
        // Searching with empty text brings back the full list in price order before paging is
        // tested.
        market.getView().findViewById(R.id.tv_search).performClick();
        AppTestSupport.settle(1500);
        scrollToEnd(market.getView().findViewById(R.id.recycler));
        // The second page follows the first.
        assertTrue(byPrice.size() > 10);
        List<String> all = titles(market);
        // After the load-more, the rows must hold every on-sale listing, and index 10, the
        // eleventh by price, must start the second page.
        assertEquals(byPrice.size(), all.size());
        assertEquals(byPrice.get(10).get("title").getAsString(), all.get(10));
    }

    @Test
    public void findGameTabShowsBannersHotGamesServersRanksSectionsAndMore() throws Exception {
        MainActivity activity = start();
        NewIndexFragment index = tab(activity, NewIndexFragment.class);
        ViewPager pager = index.getView().findViewById(R.id.viewpager);
        // 热门, 资讯, then one tab per game type.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("角色扮演", pager.getAdapter().getPageTitle(2));
        // The pager's first page is cast to FindGameFragment; its view is read below for the
        // open-server and game-type lists.
        FindGameFragment find = (FindGameFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);

        List<String> texts = AppTestSupport.texts(activity);
        assertTrue(texts.contains("剑影江湖"));          // first hot game
        assertTrue(texts.contains("人气榜"));            // a ranking
        assertTrue(texts.contains("剑影江湖新版本今日上线")); // the news tab

        // The open-server strip: from now on, earliest first, tomorrow's included.
        List<String> servers = new ArrayList<>();
        // sertime is in seconds. The bound starts 60 seconds before now, so a server time from the
        // last minute still passes, and then moves to each row's time, so times must never go
        // down. For example, 100, 100, 250 passes, but 250 followed by 100 fails.
        long last = System.currentTimeMillis() / 1000 - 60;
        for (Object o : rows(find.getView(), R.id.rv_open_service)) {
            ServiceListBean.DataBean server = (ServiceListBean.DataBean) o;
            servers.add(server.getSername());
            // Rows with an empty sertime are skipped and leave the bound where it was.
            if (!server.getSertime().isEmpty()) {
                assertTrue(Long.parseLong(server.getSertime()) >= last);
                last = Long.parseLong(server.getSertime());
            }
        }
        assertTrue(servers.contains("群雄7服"));

        List<?> rows = rows(find.getView(), R.id.rv_game_type);
        // The first row carries the first section's heading in superType and is that section's
        // first game.
        TypeGameBean.DataBean first = (TypeGameBean.DataBean) rows.get(0);
        assertEquals("精品推荐", first.getSuperType());
        assertEquals("剑影江湖", first.getName());

        // Scrolling on: the next sections, the end of them, then the
        // recommended games, most downloaded first.
        List<String> headings = new ArrayList<>();
        TypeGameBean.DataBean more = null;
        // Scrolls up to six times and stops once a row headed 更多推荐 appears. rows was taken before
        // the loop and is re-scanned each pass, so it must be the adapter's own list that new
        // pages are added to.
        for (int i = 0; i < 6 && more == null; i++) {
            scrollToEnd(find.getView().findViewById(R.id.rv_game_type));
            headings.clear();
            for (Object o : rows) {
                TypeGameBean.DataBean row = (TypeGameBean.DataBean) o;
                // Only rows with a non-null superType start a section. headings is rebuilt from
                // scratch on each pass, so no heading is counted twice.
                if (row.getSuperType() != null) {
                    headings.add(row.getSuperType());
                    more = "更多推荐".equals(row.getSuperType()) ? row : more;
                }
            }
        }
        assertEquals(Arrays.asList("精品推荐", "超低折扣", "仙侠专区", "休闲时光", "更多推荐"), headings);
        JsonObject mostDownloaded = null;
        for (JsonElement e : AppTestSupport.server().state().list("games")) {
            JsonObject g = e.getAsJsonObject();
            // Picks the game with the most downloads. The comparison is strict, so on a tie the
            // earlier game in the list wins.
            if (mostDownloaded == null || g.get("downloads").getAsLong() > mostDownloaded.get("downloads").getAsLong()) {
                mostDownloaded = g;
            }
        }
        assertEquals(mostDownloaded.get("name").getAsString(), more.getName());
    }

    @Test
    public void typeTabListsItsGamesAndResorts() throws Exception {
        MainActivity activity = start();
        ViewPager pager = tab(activity, NewIndexFragment.class).getView().findViewById(R.id.viewpager);
        // Page 2 is the first game-type tab, titled 角色扮演 as checked in the test above.
        pager.setCurrentItem(2);
        AppTestSupport.settle(1000);
        SubClassGameFragment rpg = (SubClassGameFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertEquals(Arrays.asList("龙城争霸", "幻灵物语", "剑影江湖", "传奇霸主"), names(rpg));

        // Clicking tv_discount must reorder the same four games into the order asserted below.
        rpg.getView().findViewById(R.id.tv_discount).performClick();
        AppTestSupport.settle(1500);
        assertEquals(Arrays.asList("传奇霸主", "龙城争霸", "剑影江湖", "幻灵物语"), names(rpg));
    }

    private static List<String> names(SubClassGameFragment fragment) {
        List<String> out = new ArrayList<>();
        for (Object o : rows(fragment.getView(), R.id.recycler)) {
            out.add(((GameTypeBean.DataBean.GamelistBean) o).getName());
        }
        return out;
    }

    /**
     * Depth-first search, checking each view before its children, that returns the first view that
     * is an instance of type, the root included, or null. Subclasses of type also match.
     */
    private static <T extends View> T find(View root, Class<T> type) {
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

    private static View findText(View root, String text) {
        // Matches a TextView, including subclasses such as Button, whose whole text equals text; a
        // partial match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
