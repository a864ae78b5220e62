/*
 * Exercises the search screens reached from MainActivity's tabs, checking adapter data and
 * on-screen text as well as server state in searchlogs and gifts. Unlike RedPacketTest it builds
 * each started screen itself: open walks the host's queue of started intents to the wanted class
 * and runs it through its lifecycle. Each controller is kept in opened so tearDown can destroy it
 * before closing the app. The helpers reach NewSearchActivity's pages through its ViewPager, read
 * the BaseQuickAdapter rows and the flow-layout tags, and tap a tag by its text. Every test starts
 * logged out with the server up.
 */
package com.torvano.gameapp.platform.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.NewSearchActivity;
import com.torvano.gameapp.platform.control.SearchActivity;
import com.torvano.gameapp.platform.control.SearchPromptActivity;
import com.torvano.gameapp.platform.fragment.FindGameFragment;
import com.torvano.gameapp.platform.fragment.NewIndexFragment;
import com.torvano.gameapp.platform.fragment.RechargeCenterFragment;
import com.torvano.gameapp.platform.model.GameSearchResultBean;
import com.torvano.gameapp.platform.model.SearchRechargeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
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
 * The search jobs against the server stand-in: games and recharge games (NewSearchActivity from the
 * 找游戏 and 充值 tabs), hot and recent searches, gifts (SearchActivity's gift tab) and the recharge
 * search prompt shown the first time.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Controllers built by open in this test. tearDown pauses, stops and destroys each one in the
     * order it was opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        AppTestSupport.closeApp();
    }

    /** The screen the last step started, opened as Android opens it; screens started before it are passed over. */
    private <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        // Intents for other classes are taken off the queue and dropped. If the queue runs out
        // before the wanted class, assertNotNull fails and names that class.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " not started", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        // setup() takes the screen through create, start, resume and visible, as Android does when
        // it shows one. The settle then lets the screen's loading finish.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        AppTestSupport.settle(1500);
        return c.get();
    }

    /** The 找游戏 tab's search box. */
    private NewSearchActivity searchFromFindTab() throws Exception {
        MainActivity app = AppTestSupport.startApp();
        app.findViewById(R.id.layout_search).performClick();
        return open(app, NewSearchActivity.class);
    }

    private static void type(Activity activity, int id, String words) throws InterruptedException {
        ((EditText) activity.findViewById(id)).setText(words);
        AppTestSupport.settle(1200);
    }

    private static Fragment page(NewSearchActivity search, int position) {
        ViewPager pager = search.findViewById(R.id.viewpager);
        // The page is fetched through the adapter's getItem at the PAGE_GAME or PAGE_RECHARGE
        // position, and its rows are read from its recycler.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static List<?> rows(Fragment page) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.recycler)).getAdapter()).getData();
    }

    private static List<String> tags(Fragment page, int flowId) {
        return AppStart.texts(page.getView().findViewById(flowId));
    }

    /**
     * Clicks the first tag whose text matches and settles; if no tag matches, it fails with an
     * AssertionError.
     */
    private static void tapTag(Fragment page, int flowId, String text) throws InterruptedException {
        ViewGroup flow = page.getView().findViewById(flowId);
        for (int i = 0; i < flow.getChildCount(); i++) {
            View tag = flow.getChildAt(i);
            if (AppStart.texts(tag).contains(text)) {
                tag.performClick();
                AppTestSupport.settle(1200);
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    private static List<String> gameNames(Fragment page) {
        List<String> out = new ArrayList<>();
        for (Object o : rows(page)) {
            out.add(((GameSearchResultBean.DataBean.GamelistBean) o).getName());
        }
        return out;
    }

    @Test
    public void searchGamesFromFindTabAndOpenOne() throws Exception {
        NewSearchActivity search = searchFromFindTab();
        type(search, R.id.et_search, "霸");

        // Games whose name holds the words, the most downloaded first, shown with their size and rate.
        Fragment games = page(search, NewSearchActivity.PAGE_GAME);
        // Games whose names contain 霸, most downloaded first. While results are showing, the panel
        // with hot and recent searches (layout_search_root) is hidden.
        assertEquals(Arrays.asList("传奇霸主", "三国志·霸业", "龙城争霸"), gameNames(games));
        List<String> texts = AppTestSupport.texts(search);
        assertTrue(texts.toString(), texts.contains("传奇霸主"));
        assertEquals(View.GONE, games.getView().findViewById(R.id.layout_search_root).getVisibility());

        // A tapped game opens its page, and the search is logged with the game.
        RecyclerView list = games.getView().findViewById(R.id.recycler);
        // Tapping the first row opens GameInfoActivity with game_id "7". It also appends a
        // searchlogs entry with that game's name and id, read as the last entry while the State is
        // locked.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.settle(800);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GameInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("game_id"));
        State state = AppTestSupport.server().state();
        synchronized (state) {
            JsonObject log = state.list("searchlogs").get(state.list("searchlogs").size() - 1).getAsJsonObject();
            assertEquals("传奇霸主", log.get("searchname").getAsString());
            assertEquals("7", log.get("gameid").getAsString());
        }

        // Words no game holds: the empty view instead of the list before.
        type(search, R.id.et_search, "没有这个游戏");
        // Words that match no game give no rows and the empty message. The next search, for 星海,
        // refills the list with its single game.
        assertTrue(rows(games).isEmpty());
        assertTrue(AppTestSupport.texts(search).contains("很抱歉，没有找到相关游戏..."));

        // A search after it finds and shows its game again.
        type(search, R.id.et_search, "星海");
        assertEquals(Arrays.asList("星海战纪"), gameNames(games));
        assertTrue(AppTestSupport.texts(search).contains("星海战纪"));
    }

    @Test
    public void hotSearchesFillTheHintAndSearchWhenTapped() throws Exception {
        NewSearchActivity search = searchFromFindTab();
        Fragment games = page(search, NewSearchActivity.PAGE_GAME);

        // The most searched games lead the hot tags; the first is the box's hint.
        List<String> hot = tags(games, R.id.id_hot_flowlayout);
        // The two most searched games lead the hot tags, and the first of them, 仙途问道, is also the
        // search box's hint.
        assertEquals(Arrays.asList("仙途问道", "幻灵物语"), hot.subList(0, 2));
        assertEquals("仙途问道", ((EditText) search.findViewById(R.id.et_search)).getHint().toString());

        // A hot tag is put in the box and searched.
        tapTag(games, R.id.id_hot_flowlayout, "幻灵物语");
        assertEquals("幻灵物语", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(Arrays.asList("幻灵物语"), gameNames(games));

        // The search key with an empty box searches the hint.
        type(search, R.id.et_search, "");
        search.findViewById(R.id.tv_search).performClick();
        AppTestSupport.settle(1200);
        assertEquals(Arrays.asList("仙途问道"), gameNames(games));
    }

    @Test
    public void recentSearchesAreKeptShownAndCleared() throws Exception {
        NewSearchActivity search = searchFromFindTab();
        Fragment games = page(search, NewSearchActivity.PAGE_GAME);
        // Each submitted search is recorded. Clearing the box brings back the panel, listing
        // recent searches newest first: 星海, then 江湖.
        type(search, R.id.et_search, "江湖");
        search.findViewById(R.id.tv_search).performClick();
        type(search, R.id.et_search, "星海");
        search.findViewById(R.id.tv_search).performClick();
        AppTestSupport.settle(500);

        // Clearing the box brings back the panel, newest search first.
        search.findViewById(R.id.tv_clear).performClick();
        AppTestSupport.settle(500);
        assertEquals(View.VISIBLE, games.getView().findViewById(R.id.layout_search_root).getVisibility());
        assertEquals(Arrays.asList("星海", "江湖"), tags(games, R.id.id_lately_flowlayout));

        // A recent tag is searched again and moves to the front.
        tapTag(games, R.id.id_lately_flowlayout, "江湖");
        assertEquals(Arrays.asList("剑影江湖"), gameNames(games));
        search.findViewById(R.id.tv_clear).performClick();
        AppTestSupport.settle(500);
        assertEquals(Arrays.asList("江湖", "星海"), tags(games, R.id.id_lately_flowlayout));

        // 清空 asks first, then empties the history.
        games.getView().findViewById(R.id.layout_clear).performClick();
        // 清空 opens a confirmation dialog, and the history is emptied only after its 确定 is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "确定");
        AppTestSupport.settle(300);
        assertTrue(tags(games, R.id.id_lately_flowlayout).isEmpty());
    }

    /**
     * Walks the whole view tree and clicks every TextView whose text is exactly the given one, not
     * just the first.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void searchRechargeGamesFromRechargeTab() throws Exception {
        MainActivity app = AppTestSupport.startApp();
        app.findViewById(R.id.layout_bottom_rechange).performClick();
        AppTestSupport.settle(1500);
        RechargeCenterFragment tab = (RechargeCenterFragment) app.getSupportFragmentManager()
                .findFragmentByTag(RechargeCenterFragment.class.getName());
        tab.getView().findViewById(R.id.iv_search).performClick();
        NewSearchActivity search = open(app, NewSearchActivity.class);

        // The recharge page is shown; every channel of the game is a row, the cheapest first.
        assertEquals(NewSearchActivity.PAGE_RECHARGE, ((ViewPager) search.findViewById(R.id.viewpager)).getCurrentItem());
        type(search, R.id.et_search, "剑影");
        Fragment recharge = page(search, NewSearchActivity.PAGE_RECHARGE);
        List<String> names = new ArrayList<>();
        for (Object o : rows(recharge)) {
            SearchRechargeBean.DataBean.GamelistBean row = (SearchRechargeBean.DataBean.GamelistBean) o;
            names.add(row.getGamename() + "(" + row.getAgentname() + ")");
        }
        // Each channel of a game is its own row, cheapest first, and each row shows its
        // first-charge and renewal rates.
        assertEquals(Arrays.asList("剑影江湖(官方)", "剑影江湖(华为)", "剑影江湖(应用宝)"), names);
        List<String> texts = AppStart.texts(recharge.getView());
        assertTrue(texts.toString(), texts.contains("剑影江湖(官方)"));
        assertTrue(texts.contains("首充3.1/续充3.5"));

        // A submitted search is kept in the recharge history, not in the game one.
        search.findViewById(R.id.tv_search).performClick();
        AppTestSupport.settle(1200);
        search.findViewById(R.id.tv_clear).performClick();
        AppTestSupport.settle(500);
        // The submitted 剑影 is kept only in the recharge page's history, not in the games page's,
        // and the recharge page shows no hot searches.
        assertEquals(Arrays.asList("剑影"), tags(recharge, R.id.id_lately_flowlayout));
        assertFalse(tags(page(search, NewSearchActivity.PAGE_GAME), R.id.id_lately_flowlayout).contains("剑影"));
        assertEquals(View.GONE, recharge.getView().findViewById(R.id.layout_hot_search).getVisibility());

        // No game: no rows, the empty view.
        type(search, R.id.et_search, "没有这个游戏");
        assertTrue(rows(recharge).isEmpty());
        assertTrue(AppStart.texts(recharge.getView()).contains("很抱歉，没有找到相关游戏..."));
    }

    @Test
    public void searchGiftsShowsHotGiftGamesAndRunningGifts() throws Exception {
        MainActivity app = AppTestSupport.startApp();
        NewIndexFragment index = (NewIndexFragment) app.getSupportFragmentManager()
                .findFragmentByTag(NewIndexFragment.class.getName());
        FindGameFragment find = null;
        for (Fragment f : index.getChildFragmentManager().getFragments()) {
            if (f instanceof FindGameFragment) {
                find = (FindGameFragment) f;
            }
        }
        find.getView().findViewById(R.id.layout_search).performClick();
        SearchActivity search = open(app, SearchActivity.class);

        // The gift tab: the games with most searched gifts, each with its count of running gifts.
        search.findViewById(R.id.torvano_asg_gift_text).performClick();
        AppTestSupport.settle(1200);
        List<String> hotGifts = AppStart.texts(search.findViewById(R.id.torvano_asg_search_hotgift_lin));
        // 仙途问道 must appear before 剑影江湖 among the hot gift games. The count shown for game 1 is its
        // number of running gifts.
        assertTrue(hotGifts.toString(), hotGifts.indexOf("仙途问道") >= 0 && hotGifts.indexOf("仙途问道") < hotGifts.indexOf("剑影江湖"));
        assertTrue(hotGifts.contains("共" + runningGifts("1") + "款礼包"));

        // Words: the games with running gifts whose name holds them.
        type(search, R.id.torvano_asg_edit, "江湖");
        ListView list = search.findViewById(R.id.torvano_asg_giftlist);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        List<String> texts = AppStart.texts(list);
        assertTrue(texts.toString(), texts.contains("剑影江湖"));
        assertTrue(texts.contains("共计" + runningGifts("1") + "款礼包"));

        // A game whose gifts have all ended is not found.
        type(search, R.id.torvano_asg_edit, "传奇");
        assertEquals(View.VISIBLE, search.findViewById(R.id.torvano_search_noshuju).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Counts the game's gifts whose endtime in Unix seconds is still in the future: for example,
     * an endtime one second ago is not counted. The gifts list is read while the State is locked.
     */
    private static int runningGifts(String gameid) throws Exception {
        State state = AppTestSupport.server().state();
        int n = 0;
        synchronized (state) {
            for (JsonElement e : state.list("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                if (gameid.equals(gift.get("gameid").getAsString())
                        && Long.parseLong(gift.get("endtime").getAsString()) > System.currentTimeMillis() / 1000) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void rechargeSearchPromptShowsOnlyTheFirstTime() throws Exception {
        MainActivity app = AppTestSupport.startApp();
        app.findViewById(R.id.layout_bottom_rechange).performClick();
        AppTestSupport.settle(500);
        // On the first visit to the 充值 tab the prompt starts with some text, and 知道了 (tv_know)
        // finishes it.
        SearchPromptActivity prompt = open(app, SearchPromptActivity.class);
        assertTrue(AppTestSupport.texts(prompt).toString(), AppTestSupport.texts(prompt).size() > 0);
        prompt.findViewById(R.id.tv_know).performClick();
        assertTrue(prompt.isFinishing());

        // Started again, the 充值 tab opens without the prompt.
        app = AppTestSupport.startApp();
        app.findViewById(R.id.layout_bottom_rechange).performClick();
        AppTestSupport.settle(500);
        // After a restart, every screen started by the tab is taken off the queue, and none of
        // them may be the prompt. The app has to keep the fact that the prompt was already shown
        // across startApp.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            assertFalse(SearchPromptActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
