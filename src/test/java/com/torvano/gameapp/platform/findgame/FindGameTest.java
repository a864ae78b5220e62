/*
 * Drives the find-game tab of the app under Robolectric and checks each screen it leads to against
 * the server state from AppTestSupport.server(). Most tests reach the FindGameFragment through
 * NewIndexFragment's pager, tap a view, take the Intent that tap started with startedActivity, and
 * start that screen with open, which records its controller. Expected lists come from the state's
 * JSON lists (games, gametypes, indexsections, openservers, news) through games and desc. They are
 * compared, in order, with the adapter data that names reads. tearDown destroys every controller
 * open collected before closing the app, so screens are started through open.
 */
package com.torvano.gameapp.platform.findgame;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.ClassifcationActivity;
import com.torvano.gameapp.platform.control.GameOpenServiceActivity;
import com.torvano.gameapp.platform.control.GameRankActivity;
import com.torvano.gameapp.platform.control.HotGameListActivity;
import com.torvano.gameapp.platform.control.IndexTypeGameActivity;
import com.torvano.gameapp.platform.control.LabelGameListActivity;
import com.torvano.gameapp.platform.control.RecommendDetailsActivity;
import com.torvano.gameapp.platform.fragment.FindGameFragment;
import com.torvano.gameapp.platform.fragment.GameTypeShowFragment;
import com.torvano.gameapp.platform.fragment.HotGameFragment;
import com.torvano.gameapp.platform.fragment.NewIndexFragment;
import com.torvano.gameapp.platform.model.FindGameBean;
import com.torvano.gameapp.platform.model.GameTypeBean;
import com.torvano.gameapp.platform.model.IndexTypeData;
import com.torvano.gameapp.platform.model.LabelGameListBean;
import com.torvano.gameapp.platform.model.ServerListBean;
import com.torvano.gameapp.platform.model.TopRankBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find-game screens a user opens from the 找游戏 tab: the category grid, the categories with
 * their sorts, a typed section's list, the games of a label, the hot games, the rankings, the
 * open-server schedule and a news item.
 */
@RunWith(RobolectricTestRunner.class)
public class FindGameTest {

    /**
     * Controllers built by open, in build order; tearDown takes each through pause, stop and
     * destroy before the app is closed, so no screen opened here outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is asked for before the session call and before any test starts the app; its
        // return value is not kept, and later reads go through AppTestSupport.server() again.
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy follow Android's own shutdown order; the controllers are torn
        // down before closeApp so their activities end while the app still runs.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        AppTestSupport.closeApp();
    }

    /** The app started on the 找游戏 tab, and its 热门 page. */
    private FindGameFragment findTab() throws Exception {
        MainActivity activity = AppTestSupport.startApp();
        NewIndexFragment index = (NewIndexFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(NewIndexFragment.class.getName());
        ViewPager pager = index.getView().findViewById(R.id.viewpager);
        // Position 0 of NewIndexFragment's pager is taken as the find tab; any other fragment
        // there makes this cast throw ClassCastException.
        FindGameFragment find = (FindGameFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Drains the Intents the app's start already queued, so the next startedActivity returns
        // only what the test's own tap started.
        startedActivity();
        return find;
    }

    /** The screen the last step started (its Intent), with the ones before it dropped. */
    private static Intent startedActivity() {
        Intent last = null;
        // Pulls from the shadow application's started-activity queue until getNextStartedActivity
        // returns null, keeping only the last one; when nothing was started the result is null,
        // which open rejects with assertNotNull.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** Android starts the screen the Intent names, and its first requests come back. */
    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        assertNotNull(intent);
        // The Intent must name exactly the expected class, so a tap that opened another screen
        // fails here rather than on a later cast or view lookup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // screen has sent its first requests before the wait below.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // settle(2500) gives those first replies time to reach the views before the test reads
        // them.
        AppTestSupport.settle(2500);
        return c.get();
    }

    /**
     * Keeps only the child fragments of parent that are instances of type, in the child
     * FragmentManager's order, and returns the one at index; with fewer matches, out.get throws
     * IndexOutOfBoundsException.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type, int index) {
        List<T> out = new ArrayList<>();
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                out.add(type.cast(f));
            }
        }
        return out.get(index);
    }

    /** The user taps row position of a list: it is scrolled to and laid out first. */
    private static void tapRow(RecyclerView list, int position, int viewId) throws InterruptedException {
        // Scrolling alone binds nothing until a layout pass; measuring and laying the list out at
        // 1080x1920 gives the row at position a view holder that findViewHolderForAdapterPosition
        // can return.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A viewId of 0 means the row's own itemView takes the click; any other id clicks that
        // child inside the row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        // settle(300) lets the work the click starts run before the caller reads the started
        // Intent.
        AppTestSupport.settle(300);
    }

    private static <T> List<String> names(RecyclerView list, Function<T, String> name) {
        List<String> out = new ArrayList<>();
        // Reads the BaseQuickAdapter's data list in adapter order and maps each item through name;
        // because of the unchecked cast, a wrong T shows up as a ClassCastException inside
        // name.apply, not here.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            @SuppressWarnings("unchecked")
            T t = (T) o;
            out.add(name.apply(t));
        }
        return out;
    }

    /** Names of the stand-in's games that pass, in the given order. */
    private static List<String> games(Predicate<JsonObject> which, Comparator<JsonObject> order) throws Exception {
        // Filters the state's games with which, sorts them with order and returns their names. For
        // example, desc("downloads") over games with 10, 50 and 30 downloads yields 50, 30, 10.
        // List.sort is stable, so equal keys keep the state's order.
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : AppTestSupport.server().state().list("games")) {
            if (which.test(e.getAsJsonObject())) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort(order);
        List<String> out = new ArrayList<>();
        for (JsonObject g : all) {
            out.add(g.get("name").getAsString());
        }
        return out;
    }

    private static Comparator<JsonObject> desc(String field) {
        // The field is read as a double, so a string value such as "12" compares numerically;
        // reversed puts the highest first. A game without the field makes get return null and
        // getAsDouble throw NullPointerException.
        return Comparator.comparingDouble((JsonObject g) -> g.get(field).getAsDouble()).reversed();
    }

    private static String text(Activity activity, int id) {
        // The view with that id must be a TextView; otherwise the cast throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The grid of game types on the 热门 page; a tap on one opens the category screen for it. */
    private Intent tapCategory(FindGameFragment find, int position) throws Exception {
        // The first GameTypeShowFragment child of the find tab holds the type grid.
        GameTypeShowFragment grid = child(find, GameTypeShowFragment.class, 0);
        RecyclerView cells = grid.getView().findViewById(R.id.recycler);
        List<String> types = names(cells, (FindGameBean.DataBeanX.TypearrBean t) -> t.getName());
        List<String> expected = new ArrayList<>();
        for (JsonElement e : AppTestSupport.server().state().list("gametypes")) {
            expected.add(e.getAsJsonObject().get("name").getAsString());
        }
        // The grid must list every gametypes entry of the state in the same order before a cell is
        // tapped, so a position stands for a known type.
        assertEquals(expected, types);
        tapRow(cells, position, 0);
        return startedActivity();
    }

    @Test
    public void categoryGridOpensTheTappedType() throws Exception {
        // Cell 1 is the second gametypes entry, and its name travels to ClassifcationActivity as
        // the titletxt extra; the state's second type is expected to be 卡牌策略.
        Intent intent = tapCategory(findTab(), 1);
        assertEquals(ClassifcationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("卡牌策略", intent.getStringExtra("titletxt"));
    }

    @Test
    public void categoryScreenListsTheTypeAndSortsIt() throws Exception {
        ClassifcationActivity screen = open(ClassifcationActivity.class, tapCategory(findTab(), 1));
        // The screen's first fragment holds the tab pager; opened from cell 1, it must have 5 tabs
        // and start on tab 1.
        Fragment tabs = screen.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = tabs.getView().findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Fragment cards = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = cards.getView().findViewById(R.id.recycler);
        Function<GameTypeBean.DataBean.GamelistBean, String> name = GameTypeBean.DataBean.GamelistBean::getName;
        // By default the tab lists games of type "2", newest create_time first; the type is
        // compared as a string, and Gson's getAsString renders a JSON number 2 as "2" too.
        assertEquals(games(g -> "2".equals(g.get("type").getAsString()), desc("create_time")), names(list, name));

        // tv_download re-sorts the same tab by downloads; after settle(1500), the same list is
        // read again and must follow the download order.
        cards.getView().findViewById(R.id.tv_download).performClick();
        AppTestSupport.settle(1500);
        assertEquals(games(g -> "2".equals(g.get("type").getAsString()), desc("downloads")), names(list, name));
    }

    @Test
    public void typedSectionShowsAllItsGames() throws Exception {
        FindGameFragment find = findTab();
        // Row 1 (after the page's head) begins the first section, 精品推荐; 查看全部 opens it.
        tapRow(find.getView().findViewById(R.id.rv_game_type), 1, R.id.layout_watch_all);
        // startedActivity now holds the Intent that the 查看全部 tap started.
        IndexTypeGameActivity screen = open(IndexTypeGameActivity.class, startedActivity());

        assertTrue(AppTestSupport.texts(screen).contains("精品推荐"));
        ListView list = screen.findViewById(R.id.ai_listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((IndexTypeData) list.getAdapter().getItem(i)).getName());
        }
        // The expected names follow the section's gameids array in order, each id resolved through
        // games by gameid; the ListView must show the same names in the same order.
        JsonObject section = AppTestSupport.server().state().find("indexsections", "id", "1");
        List<String> expected = new ArrayList<>();
        for (JsonElement id : section.getAsJsonArray("gameids")) {
            expected.add(AppTestSupport.server().state().find("games", "gameid", id.getAsString()).get("name").getAsString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void labelChipListsTheGamesWithThatLabel() throws Exception {
        // The first HotGameFragment child of the find tab holds the hot games with their label
        // chips.
        HotGameFragment hot = child(findTab(), HotGameFragment.class, 0);
        // The first hot game's chips: its discount, then 仙侠 (label 1).
        tapRow(hot.getView().findViewById(R.id.rv_label), 1, 0);
        LabelGameListActivity screen = open(LabelGameListActivity.class, startedActivity());

        assertTrue(AppTestSupport.texts(screen).contains("仙侠"));
        // Label membership is found by searching the label field's JSON text for "id":"1", which
        // matches Gson's compact form with no spaces; matching games are expected in descending
        // download order.
        List<String> expected = games(g -> g.get("label").toString().contains("\"id\":\"1\""), desc("downloads"));
        // At least three labelled games are required, so the order check compares more than a
        // pair.
        assertTrue(expected.size() > 2);
        assertEquals(expected, names(screen.findViewById(R.id.recycler),
                (LabelGameListBean.DataBean.GamelabellistBean g) -> g.getName()));
    }

    @Test
    public void hotGamesListShowsEveryHotGame() throws Exception {
        FindGameFragment find = findTab();
        find.getView().findViewById(R.id.tv_watch_hot).performClick();
        HotGameListActivity screen = open(HotGameListActivity.class, startedActivity());

        // Only games with a positive hot field count, in ascending hot order, so hot 1 comes
        // first; the has check keeps games without hot away from getAsInt.
        List<String> expected = games(g -> g.has("hot") && g.get("hot").getAsInt() > 0,
                Comparator.comparingInt((JsonObject g) -> g.get("hot").getAsInt()));
        assertEquals(expected, names(screen.findViewById(R.id.recycler),
                (FindGameBean.DataBeanX.HotgameBean.DataBean g) -> g.getName()));
        // The first expected name must also appear among the screen's visible texts.
        assertTrue(AppTestSupport.texts(screen).contains(expected.get(0)));
    }

    @Test
    public void rankingOpensOnTheTappedListWithAllGames() throws Exception {
        FindGameFragment find = findTab();
        // The second ranking card of the page: 畅销榜.
        tapRow(find.getView().findViewById(R.id.rv_pop_rank), 1, 0);
        GameRankActivity screen = open(GameRankActivity.class, startedActivity());

        Fragment ranks = screen.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        ViewPager pager = ranks.getView().findViewById(R.id.viewpager);
        // The rank pager holds 3 tabs and opens on the tapped card's index, 1, titled 畅销榜.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("畅销榜", pager.getAdapter().getPageTitle(1));
        RecyclerView list = null;
        // The shown tab is picked by getUserVisibleHint, and the last visible child wins. getView
        // is called on every child before the hint is checked, so each must have a view; list
        // stays null if no child is visible.
        for (Fragment f : ranks.getChildFragmentManager().getFragments()) {
            RecyclerView rv = f.getView().findViewById(R.id.rv_open_service);
            if (f.getUserVisibleHint()) {
                list = rv;
            }
        }
        // Every game in the state, highest paycount first; the state is expected to hold exactly
        // 12 games.
        List<String> expected = games(g -> true, desc("paycount"));
        assertEquals(12, expected.size());
        assertEquals(expected, names(list, (TopRankBean.DataBean.TopdataBean.MidoogametopBean g) -> g.getGamename()));
    }

    @Test
    public void openServerScheduleShowsTodayAndTomorrow() throws Exception {
        FindGameFragment find = findTab();
        // The fragment's own layout_watch_all, the first one in its view tree, is expected to open
        // GameOpenServiceActivity, which open checks.
        find.getView().findViewById(R.id.layout_watch_all).performClick();
        GameOpenServiceActivity screen = open(GameOpenServiceActivity.class, startedActivity());

        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals("今日开服", pager.getAdapter().getPageTitle(0));
        List<String> today = new ArrayList<>();
        List<String> tomorrow = new ArrayList<>();
        // Splits openservers by day: 0 goes to today, 1 to tomorrow, anything else to a throwaway
        // list, keeping the state's order within each day.
        for (JsonElement e : AppTestSupport.server().state().list("openservers")) {
            JsonObject s = e.getAsJsonObject();
            (s.get("day").getAsInt() == 0 ? today : s.get("day").getAsInt() == 1 ? tomorrow : new ArrayList<String>())
                    .add(s.get("sername").getAsString());
        }
        Function<ServerListBean.DataBean.TodayServerBean, String> name = ServerListBean.DataBean.TodayServerBean::getSername;
        // Page 0 holds today's servers and page 1 tomorrow's; each page's list must match its
        // expected list item for item.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Earlier today's servers stay on the day's list, in time order (the seed lists them so).
        assertEquals(today, names(pages.getItem(0).getView().findViewById(R.id.rv_open_service), name));
        assertEquals(tomorrow, names(pages.getItem(1).getView().findViewById(R.id.rv_open_service), name));
        // 幻灵2服 must be in neither expected list, so the state has it on a day other than 0 and 1,
        // or not at all.
        assertFalse(today.contains("幻灵2服") || tomorrow.contains("幻灵2服"));
    }

    @Test
    public void newsItemShowsItsTextAndGame() throws Exception {
        MainActivity activity = AppTestSupport.startApp();
        NewIndexFragment index = (NewIndexFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(NewIndexFragment.class.getName());
        ViewPager pager = index.getView().findViewById(R.id.viewpager);
        // Switches NewIndexFragment's pager to page 1, the news page, and lets it load before its
        // fragment is read.
        pager.setCurrentItem(1);
        AppTestSupport.settle(500);
        Fragment news = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Drains what the page switch started, so the row tap's Intent is the one open receives.
        startedActivity();
        tapRow(news.getView().findViewById(R.id.recycler), 0, 0);
        RecommendDetailsActivity screen = open(RecommendDetailsActivity.class, startedActivity());

        // The newest news item, about 剑影江湖.
        JsonObject item = AppTestSupport.server().state().find("news", "id", "1");
        // The title must match exactly; the content is compared after trim, and tv_name must show
        // the item's game, 剑影江湖.
        assertEquals(item.get("title").getAsString(), text(screen, R.id.tv_title));
        assertEquals(item.get("content").getAsString(), text(screen, R.id.tv_content).trim());
        assertEquals("剑影江湖", text(screen, R.id.tv_name));
    }
}
