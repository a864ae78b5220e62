/*
 * Drives the game page (GameInfoActivity) and the screens it leads to, and checks each against the
 * server state through state, count and game. Most tests reach the page with gamePage, which runs
 * from app start through the hot-games list. Navigation drains started Intents, taps a view, then
 * opens the started screen with AppTestSupport.open. gamePage and the ranking test store
 * MainActivity in the static main, which personRow later uses to reach the 我的 tab. layOut makes
 * lists 20000 px tall so rows bind before row, find or tapRow read them. Service controllers are
 * collected in services, which tearDown destroys after flushing FileDownloader and unbinding it.
 */
package com.torvano.gameapp.platform.gamepage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import com.torvano.gameapp.platform.control.AllCommentActivity;
import com.torvano.gameapp.platform.control.ApkDownloadManagerActivity;
import com.torvano.gameapp.platform.control.CommentMsgListActivity;
import com.torvano.gameapp.platform.control.CommentShareActivity;
import com.torvano.gameapp.platform.control.GameRankActivity;
import com.torvano.gameapp.platform.control.MyCommentActivity;
import com.torvano.gameapp.platform.control.MyGameListActivity;
import com.torvano.gameapp.platform.control.UpdataActivity;
import com.torvano.gameapp.platform.control.UpdataService;
import com.torvano.gameapp.platform.control.UserCommentDetailsActivity;
import com.torvano.gameapp.platform.utils.GetSDpath;
import org.robolectric.shadows.ShadowToast;
import com.torvano.gameapp.platform.control.GameAllGiftActivity;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.HotGameListActivity;
import com.torvano.gameapp.platform.control.WatchPhotoActivity;
import com.torvano.gameapp.platform.fragment.FindGameFragment;
import com.torvano.gameapp.platform.fragment.NewIndexFragment;
import com.torvano.gameapp.platform.fragment.NewPersonFragment;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.AppStart;
import standin.Reply;
import standin.StandInServer;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game page and what it leads to, against the server stand-in: details, all gifts, a screenshot,
 * my games, a channel's APK download (FileDownloader) with the download manager and the install
 * prompt, reviews, the share task and the app update.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest {

    /**
     * Service controllers started by runService, bindFileDownloader and the update test; when it
     * is non-empty, tearDown also flushes and unbinds FileDownloader before destroying them.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Static and set by gamePage and the ranking test; personRow clicks through whichever
     * MainActivity was stored last.
     */
    private static MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() throws InterruptedException {
        // awaitProgress with an empty url and progress -1 is not expected to find its target, so
        // it idles the main looper for the full 1000 ms and FileDownloader's queued messages are
        // delivered before unBindService.
        if (!services.isEmpty()) {
            // FileDownloader keeps its connection and its hand-over to the main thread in statics:
            // what it has handed over is delivered, and its connection let go with the test's service.
            awaitProgress("", -1, 1000);
            com.liulishuo.filedownloader.FileDownloader.getImpl().unBindService();
        }
        for (ServiceController<?> s : services) {
            // Each collected service is destroyed only after FileDownloader lets go of its
            // connection.
            s.destroy();
        }
        AppTestSupport.closeApp();
    }

    private static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    /** From the start: 找游戏's hot games, then the first one's page. */
    private static GameInfoActivity gamePage(String username) throws Exception {
        // A null username starts the app without saving a session first.
        if (username != null) {
            AppTestSupport.savedSession(username);
        }
        main = AppTestSupport.startApp();
        NewIndexFragment index = (NewIndexFragment) main.getSupportFragmentManager()
                .findFragmentByTag(NewIndexFragment.class.getName());
        ViewPager pager = index.getView().findViewById(R.id.viewpager);
        FindGameFragment find = (FindGameFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Intents queued by the app's start are drained before the tap, so the next screen opened
        // is the hot list the tap started.
        AppTestSupport.drainStarted();
        find.getView().findViewById(R.id.tv_watch_hot).performClick();
        HotGameListActivity hot = AppTestSupport.open(HotGameListActivity.class);
        // Row 0 of the hot list opens the first hot game's page.
        tapRow(hot.findViewById(R.id.recycler), 0, 0);
        GameInfoActivity page = AppTestSupport.open(GameInfoActivity.class);
        // rv_info is laid out so that its rows, which hold tv_discount, tv_gift_all, layout_score
        // and the other views find looks for, are bound.
        layOut(page.findViewById(R.id.rv_info));
        return page;
    }

    private static String gameId(GameInfoActivity page) {
        // The page's game id comes from its own Intent extra game_id, the key used to look the
        // game up in the state.
        return page.getIntent().getStringExtra("game_id");
    }

    /** Lays a list out tall enough to bind all of its rows. */
    public static void layOut(View list) {
        // An exact 1080x20000 measure and layout binds every row that fits in 20000 px; rows
        // beyond that stay unbound and cannot be found by row or find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private static void tapRow(RecyclerView list, int position, int viewId) throws InterruptedException {
        // There is no scrolling here: position must fall inside the 20000 px layOut binds, or
        // findViewHolderForAdapterPosition returns null and the click throws.
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        // settle(500) lets the click's work run before the caller reads its result.
        AppTestSupport.settle(500);
    }

    /** The first view with that id under root. */
    private static View find(View root, int id) {
        // Collects matches depth-first and in pre-order, the root included, and returns the first;
        // with no match, the assertion fails and names the id.
        List<View> all = new ArrayList<>();
        collect(root, id, all);
        assertFalse("no view " + id, all.isEmpty());
        return all.get(0);
    }

    private static void collect(View v, int id, List<View> out) {
        // A view is added before its children are visited, so an outer match comes before any
        // match nested inside it.
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static int count(String list, String field, String value) throws Exception {
        // Counts without a user filter.
        return count(list, field, value, null);
    }

    /** How many items of a state list have that field value (and that user's, when username is given). */
    private static int count(String list, String field, String value, String username) throws Exception {
        int n = 0;
        for (JsonElement e : state().list(list)) {
            // value.equals is called, so value must not be null; each matching item adds one,
            // duplicates included. The username is checked only when a username is given.
            if (value.equals(State.str(e.getAsJsonObject(), field))
                    && (username == null || username.equals(State.str(e.getAsJsonObject(), "username")))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject game(String gameid) throws Exception {
        // Looks the game up in the state's games list by its gameid.
        return state().find("games", "gameid", gameid);
    }

    /** The bottom pop-up the last tap opened (a channel list). */
    private static View popup() {
        // Takes the newest PopupWindow the shadow application has recorded and asserts it is still
        // showing; its content is then laid out so the rows inside it are bound.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        layOut(content);
        return content;
    }

    /**
     * FileDownloader's own download service, bound in this process as Android would bind it. Its
     * process would have its own message flow; here the app's side keeps the one it already has.
     */
    private void bindFileDownloader() {
        Object flow = com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl();
        // The flow's receiver is read before the service is built, because creating the service in
        // this process can replace it; it is put back afterwards so the app keeps getting download
        // messages.
        Object appSide = ReflectionHelpers.getField(flow, "receiver");
        ServiceController<FileDownloadService.SeparateProcessService> c =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create();
        // If no receiver was set beforehand, whatever create installed stays in place.
        if (appSide != null) {
            ReflectionHelpers.setField(flow, "receiver", appSide);
        }
        services.add(c);
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(),
                FileDownloadService.SeparateProcessService.class);
        // Registers the service's binder under its component name, so a bindService for that
        // component from the app receives this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
                c.get().onBind(new Intent().setComponent(name)));
    }

    private ApkDownLoadService runService(Intent intent) {
        ServiceController<ApkDownLoadService> c = Robolectric.buildService(ApkDownLoadService.class, intent).create();
        services.add(c);
        // startCommand(0, 1) delivers the intent to onStartCommand with flags 0 and start id 1.
        c.startCommand(0, 1);
        return c.get();
    }

    /**
     * Lets the main looper's clock run (FileDownloader hands its callbacks over with short delays)
     * until the download record of url has that progress, or ms have passed.
     */
    private static ApkDownLoadBean awaitProgress(String url, int progress, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Each pass advances the main looper's clock by 100 ms and sleeps 50 ms of real time for
        // the download threads. The loop stops on the exact progress or at the wall-clock
        // deadline, and the record is returned either way, or null if none exists.
        while (System.currentTimeMillis() < end && (record(url) == null || record(url).getDownloadProgress() != progress)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return record(url);
    }

    private static ApkDownLoadBean record(String url) {
        // Scans every ApkDownLoadBean stored through LitePal and returns the first whose url
        // matches, or null.
        for (ApkDownLoadBean b : LitePal.findAll(ApkDownLoadBean.class)) {
            if (url.equals(b.getUrl())) {
                return b;
            }
        }
        return null;
    }

    /** The row of a list (laid out) whose texts hold text. */
    private static View row(RecyclerView list, String text) {
        layOut(list);
        // Only attached children are searched, so the row must lie within the laid-out height; on
        // failure, the message lists all of the list's texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + AppStart.texts(list));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The 我的 tab's row, tapped as a user does. */
    private static void personRow(int id) throws Exception {
        // bottom_navigation_vip switches main to the person tab. Started Intents are drained once
        // it settles, so the row's tap is the next thing open sees. The row is clicked without
        // settling, and the caller's open waits for the screen.
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(1500);
        AppTestSupport.drainStarted();
        main.getSupportFragmentManager().findFragmentByTag(NewPersonFragment.class.getName())
                .getView().findViewById(id).performClick();
    }

    /** A review of the page's game by its own author, newest of all. */
    private static JsonObject authorReview(String gameid, String author, String content) throws Exception {
        // The nickname author + 昵称 is stored on the new account; MyCommentActivity's title later
        // shows it, for example gp_author2昵称的评价.
        AppTestSupport.newAccount(author).addProperty("nickname", author + "昵称");
        JsonObject e = new JsonObject();
        e.addProperty("ev_id", state().newId());
        e.addProperty("gameid", gameid);
        e.addProperty("username", author);
        e.addProperty("scores", "5");
        e.addProperty("ev_content", content);
        // ev_time is 60 s before now in Unix seconds; the empty zans array is where a like later
        // adds the liker's username.
        e.addProperty("ev_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        e.add("zans", new com.google.gson.JsonArray());
        // The review is appended straight to the state's evaluates list, and the JsonObject is
        // returned so tests can read its ev_id and zans as the server changes them.
        state().list("evaluates").add(e);
        return e;
    }

    /** From the game page's score: 全部评论, the game's reviews. */
    private static RecyclerView allReviews(GameInfoActivity page) throws Exception {
        AppTestSupport.drainStarted();
        // layout_score under rv_info opens AllCommentActivity, whose first fragment holds the
        // review list.
        find(page.findViewById(R.id.rv_info), R.id.layout_score).performClick();
        AllCommentActivity all = AppTestSupport.open(AllCommentActivity.class);
        return all.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_open_service);
    }

    @Test
    public void gamePageShowsTheGameItsGiftsAndAScreenshot() throws Exception {
        GameInfoActivity page = gamePage(null);
        String gameid = gameId(page);
        JsonObject game = game(gameid);
        List<String> texts = AppTestSupport.texts(page);
        assertTrue(texts.toString(), texts.contains(game.get("name").getAsString()));
        assertTrue(texts.contains(game.get("developer").getAsString()));
        View list = page.findViewById(R.id.rv_info);
        // The discount is ad_min_rate with 折 appended; for example, "3.5" shows as 3.5折.
        assertEquals(game.get("ad_min_rate").getAsString() + "折", text(find(list, R.id.tv_discount)));
        // The review count sits in parentheses; for example, 4 reviews of this game in evaluates
        // show as (4人评).
        assertEquals("(" + count("evaluates", "gameid", gameid) + "人评)", text(find(list, R.id.tv_comment_num)));
        // one tab a section, under its own title
        ViewPager tabs = page.findViewById(R.id.viewpager);
        // Collects every tab title; the page must have at least the 评分及评论 and 充值须知 tabs.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            titles.add(tabs.getAdapter().getPageTitle(i).toString());
        }
        assertTrue(titles.toString(), titles.contains("评分及评论") && titles.contains("充值须知"));

        // 全部礼包: every open gift of the game.
        AppTestSupport.drainStarted();
        find(list, R.id.tv_gift_all).performClick();
        GameAllGiftActivity gifts = AppTestSupport.open(GameAllGiftActivity.class);
        RecyclerView giftList = gifts.findViewById(R.id.recycler);
        // A gift is open when starttime <= now < endtime, all in Unix seconds; with now 1000, a
        // gift ending at 1000 is already closed. Each open gift's title must be on screen, and the
        // adapter must hold exactly that many rows.
        int open = 0;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : state().list("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (gameid.equals(State.str(g, "gameid")) && State.num(g, "starttime") <= now && State.num(g, "endtime") > now) {
                open++;
                assertTrue(AppStart.texts(giftList).toString(), AppStart.texts(giftList).contains(State.str(g, "title")));
            }
        }
        assertTrue(open > 0);
        assertEquals(open, giftList.getAdapter().getItemCount());

        // A screenshot opens the photo viewer on it.
        AppTestSupport.drainStarted();
        // Row 1 is the second screenshot; its bigimage URL must sit at index 1 of the images
        // extra, and the viewer must open on page 1.
        tapRow((RecyclerView) find(list, R.id.rv_image), 1, 0);
        WatchPhotoActivity photo = AppTestSupport.open(WatchPhotoActivity.class);
        assertEquals(game.getAsJsonArray("bigimage").get(1).getAsString(), photo.getIntent().getStringArrayListExtra("images").get(1));
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void myGamesAddAndRemoveAChannel() throws Exception {
        AppTestSupport.newAccount("gp_fav");
        GameInfoActivity page = gamePage("gp_fav");
        JsonObject game = game(gameId(page));
        // The second agent of the game is the channel used here; favourites are counted by its
        // appid.
        String appid = game.getAsJsonArray("agents").get(1).getAsJsonObject().get("appid").getAsString();
        // layout_collect on the page opens the channel pop-up; the layout_collect inside its row 1
        // favourites that channel for the logged-in user.
        page.findViewById(R.id.layout_collect).performClick();
        AppTestSupport.settle(1500);
        RecyclerView channels = popup().findViewById(R.id.rv_open_service);
        tapRow(channels, 1, R.id.layout_collect);
        AppTestSupport.settle(1000);
        // Exactly one favourite row for this appid and user must exist in gamefavo.
        assertEquals(1, count("gamefavo", "appid", appid, "gp_fav"));

        // 我的 → 游戏 lists it under its channel.
        personRow(R.id.layout_my_game);
        MyGameListActivity mine = AppTestSupport.open(MyGameListActivity.class);
        List<String> texts = AppTestSupport.texts(mine);
        assertTrue(texts.toString(), texts.contains(game.get("name").getAsString()));
        // The 我的 game list must show the game name and the second agent's agentname.
        assertTrue(texts.contains(game.getAsJsonArray("agents").get(1).getAsJsonObject().get("agentname").getAsString()));

        // Tapped again in the channel list, it is removed.
        tapRow(channels, 1, R.id.layout_collect);
        // The second tap on the same channel row must remove the favourite and toast 取消收藏成功.
        AppTestSupport.settle(1000);
        assertEquals(0, count("gamefavo", "appid", appid, "gp_fav"));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankingRowAddsTheGameThroughItsChannelList() throws Exception {
        AppTestSupport.newAccount("gp_rank");
        // A saved session makes the ranking tap act for gp_rank.
        AppTestSupport.savedSession("gp_rank");
        main = AppTestSupport.startApp();
        NewIndexFragment index = (NewIndexFragment) main.getSupportFragmentManager()
                .findFragmentByTag(NewIndexFragment.class.getName());
        ViewPager pager = index.getView().findViewById(R.id.viewpager);
        FindGameFragment find = (FindGameFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        AppTestSupport.drainStarted();
        // The first ranking card opens GameRankActivity; the tab whose getUserVisibleHint is true
        // is the one shown.
        tapRow(find.getView().findViewById(R.id.rv_pop_rank), 0, 0);
        GameRankActivity rank = AppTestSupport.open(GameRankActivity.class);
        Fragment ranks = rank.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        RecyclerView list = null;
        for (Fragment f : ranks.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                list = f.getView().findViewById(R.id.rv_open_service);
            }
        }
        // tv_download in the first ranked row opens the channel pop-up for that game.
        tapRow(list, 0, R.id.tv_download);
        AppTestSupport.settle(1000);
        View pop = popup();
        // The game is found by the name the pop-up shows, looked up in games by name; its first
        // agent is the channel tapped next.
        JsonObject game = state().find("games", "name", text(pop.findViewById(R.id.tv_game_name)));
        JsonObject agent = game.getAsJsonArray("agents").get(0).getAsJsonObject();
        tapRow(pop.findViewById(R.id.rv_open_service), 0, R.id.layout_start_download);
        AppTestSupport.settle(1000);

        // One tap both favourites the channel and starts ApkDownLoadService. The service Intent
        // carries a bean whose url is the server's base URL plus the agent's down path, and the
        // LitePal record for that url is marked started.
        assertEquals(1, count("gamefavo", "appid", agent.get("appid").getAsString(), "gp_rank"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ApkDownLoadBean bean = service.getParcelableExtra("bean");
        assertEquals(AppTestSupport.server().baseUrl() + agent.get("down").getAsString(), bean.getUrl());
        assertTrue(record(bean.getUrl()).isStart());
    }

    private static Fragment rankTab(ActivityController<GameRankActivity> rank, int tab) {
        Fragment ranks = rank.get().getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds the fragment the pager made for tab without going through the adapter.
        return ranks.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
    }

    @Test
    public void rankingTabsKeepTheirGamesAndUpdatesWhenRebuilt() throws Exception {
        // The app is started first; GameRankActivity is then built directly so the test holds its
        // controller for recreate.
        AppTestSupport.startApp();
        ActivityController<GameRankActivity> rank = Robolectric.buildActivity(GameRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameRankActivity.class)).setup();
        try {
            AppTestSupport.settle(2000);
            // A tab two tabs away loses its view; back on it, it still hears the update event.
            ViewPager pager = rank.get().findViewById(R.id.viewpager);
            layOut(pager);
            // setCurrentItem with smoothScroll false switches at once. With ViewPager's default
            // offscreen limit of 1, tab 0 is two pages from tab 2 and loses its view, but it must
            // still be registered on EventBus when the pager is back on it.
            pager.setCurrentItem(2, false);
            AppTestSupport.settle(500);
            pager.setCurrentItem(0, false);
            AppTestSupport.settle(500);
            assertTrue(EventBus.getDefault().isRegistered(rankTab(rank, 0)));
            // Re-created by the system, the tab shows its games again.
            rank.recreate();
            // After recreate, the new tab 0 is found by its tag again and must hold at least one
            // game.
            AppTestSupport.settle(2000);
            RecyclerView list = rankTab(rank, 0).getView().findViewById(R.id.rv_open_service);
            assertTrue(list.getAdapter().getItemCount() > 0);
        } finally {
            // The controller is torn down in finally, so a failed assertion still destroys the
            // activity.
            rank.pause().stop().destroy();
        }
    }

    /** From the game page's 下载: a channel's APK through ApkDownLoadService, as the service is started. */
    private Intent startDownload(GameInfoActivity page, int channel) throws Exception {
        // game_details_down opens the channel pop-up; channel is the row whose
        // layout_start_download is tapped. The service Intent comes from the shadow's
        // started-service queue and must not be null.
        page.findViewById(R.id.game_details_down).performClick();
        AppTestSupport.settle(1500);
        tapRow(popup().findViewById(R.id.rv_open_service), channel, R.id.layout_start_download);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        return service;
    }

    private static File apkFile(String url) {
        // The path is external storage + /midooDownload/ + the MD5 of the url + .apk, so the file
        // name depends only on the url.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/midooDownload/" + MD5.getMD5(url) + ".apk");
    }

    /**
     * One test drives FileDownloader: the library keeps its connection to its service in statics, and
     * a second service in the same test process is not heard back from.
     */
    @Test
    public void downloadPausesResumesFinishesPromptsTheInstallAndIsDeleted() throws Exception {
        AppTestSupport.newAccount("gp_down");
        GameInfoActivity page = gamePage("gp_down");
        // Started from the channel list; the manager pauses it before the service has fetched it
        // (a placeholder on loopback is fetched faster than a tap).
        String url = ((ApkDownLoadBean) startDownload(page, 0).getParcelableExtra("bean")).getUrl();
        // The record exists and is marked started as soon as the channel row is tapped, before any
        // service runs.
        assertTrue(record(url).isStart());
        personRow(R.id.layout_load_manage);
        ApkDownloadManagerActivity manager = AppTestSupport.open(ApkDownloadManagerActivity.class);
        RecyclerView rows = manager.findViewById(R.id.rv_open_service);
        String name = record(url).getApkName();
        // A running row offers 暂停, and clicking the row pauses it.
        assertTrue(AppStart.texts(row(rows, name)).contains("暂停"));
        row(rows, name).performClick();
        AppTestSupport.settle(500);
        // After the pause, the record is no longer started, the row offers 继续 and shows 已暂停, and
        // no file exists yet.
        assertFalse(record(url).isStart());
        List<String> paused = AppStart.texts(row(rows, name));
        assertTrue(paused.toString(), paused.contains("继续") && paused.contains("已暂停"));
        assertFalse(apkFile(url).exists());

        // 继续: the service fetches it to the end, and MainActivity asks the installer for the file.
        bindFileDownloader();
        // 继续 starts the service again; the resume Intent is taken off the queue and the record is
        // marked started.
        row(rows, name).performClick();
        Intent resume = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(resume);
        assertTrue(record(url).isStart());
        // Drained so that the next started activity read is the install prompt the finished
        // download raises.
        AppTestSupport.drainStarted();
        // The resume Intent runs through a real ApkDownLoadService, and the test waits up to 5000
        // ms for the record to reach progress 100.
        runService(resume);
        ApkDownLoadBean done = awaitProgress(url, 100, 5000);
        assertEquals(100, done.getDownloadProgress());
        assertFalse(done.isStart());
        // 256 * 1024 = 262144 bytes, the size the file at this url is expected to have when fully
        // fetched.
        assertEquals(256 * 1024, apkFile(url).length());
        // The install prompt is an ACTION_VIEW Intent with the Android package archive MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The finished row offers 安装; deleting it removes the record and the file.
        manager = AppTestSupport.open(ApkDownloadManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApkDownloadManagerActivity.class));
        // The manager is opened anew with a plain Intent, so its rows are read after the download
        // finished.
        rows = manager.findViewById(R.id.rv_open_service);
        assertTrue(AppStart.texts(row(rows, name)).contains("安装"));
        // After iv_right and then tv_all_select, the delete button must count one selected row,
        // 删除(1); tapping it deletes.
        AppTestSupport.click(manager, R.id.iv_right);
        AppTestSupport.click(manager, R.id.tv_all_select);
        assertEquals("删除(1)", AppTestSupport.text(manager, R.id.tv_download_cancel));
        AppTestSupport.click(manager, R.id.tv_download_cancel);
        // Deletion must remove the LitePal record, the APK file and the adapter's last row.
        assertEquals(null, record(url));
        assertFalse(apkFile(url).exists());
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
    }

    @Test
    public void reviewOnceAndReadAllReviews() throws Exception {
        AppTestSupport.newAccount("gp_rev");
        GameInfoActivity page = gamePage("gp_rev");
        String gameid = gameId(page);
        // Before any review, the button reads 评价.
        assertEquals("评价", AppTestSupport.text(page, R.id.tv_comment));
        page.findViewById(R.id.layout_comment).performClick();
        View pop = popup();
        ((EditText) pop.findViewById(R.id.et_input)).setText("画面不错，值得一玩");
        ((RatingBar) pop.findViewById(R.id.ratingbar)).setRating(4);
        // Publishing the text with 4 stars turns the button to 已评 and disables layout_comment.
        pop.findViewById(R.id.tv_pulish).performClick();
        AppTestSupport.settle(1500);
        assertEquals("已评", AppTestSupport.text(page, R.id.tv_comment));
        assertFalse(page.findViewById(R.id.layout_comment).isEnabled());
        JsonObject mine = null;
        // The last evaluates entry by gp_rev is kept; exactly one is expected, as checked further
        // down.
        for (JsonElement e : state().list("evaluates")) {
            if ("gp_rev".equals(State.str(e.getAsJsonObject(), "username"))) {
                mine = e.getAsJsonObject();
            }
        }
        // The rating is stored as the string "4" against the page's game id.
        assertEquals("4", State.str(mine, "scores"));
        assertEquals(gameid, State.str(mine, "gameid"));

        // A second review of the same game is refused by the server.
        page.findViewById(R.id.layout_comment).performClick();
        pop = popup();
        ((EditText) pop.findViewById(R.id.et_input)).setText("再评一次");
        ((RatingBar) pop.findViewById(R.id.ratingbar)).setRating(2);
        pop.findViewById(R.id.tv_pulish).performClick();
        AppTestSupport.settle(1500);
        // A second publish must be refused with the toast 您已经评价过该游戏 and leave gp_rev with one
        // stored review.
        assertEquals("您已经评价过该游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("evaluates", "username", "gp_rev"));

        // 全部评论 lists every review of the game, newest first, and knows the user has reviewed.
        RecyclerView list = allReviews(page);
        // Every review of this game in the state, the new one included, must be among the list's
        // texts.
        layOut(list);
        List<String> texts = AppStart.texts(list);
        for (JsonElement e : state().list("evaluates")) {
            if (gameid.equals(State.str(e.getAsJsonObject(), "gameid"))) {
                assertTrue(texts.toString(), texts.contains(State.str(e.getAsJsonObject(), "ev_content")));
            }
        }
        assertTrue(texts.contains("画面不错，值得一玩"));
    }

    @Test
    public void reviewPublishedAsItsScreenClosesIsStored() throws Exception {
        AppTestSupport.newAccount("gp_left");
        GameInfoActivity page = gamePage("gp_left");
        // AllCommentActivity is built from the started Intent by hand, not through open, so the
        // test holds its controller and can destroy it right after publishing.
        AppTestSupport.drainStarted();
        find(page.findViewById(R.id.rv_info), R.id.layout_score).performClick();
        ActivityController<AllCommentActivity> all = Robolectric.buildActivity(AllCommentActivity.class,
                AppTestSupport.started(AllCommentActivity.class)).setup();
        AppTestSupport.settle(1500);
        all.get().findViewById(R.id.tv_game_comment).performClick();
        View pop = popup();
        ((EditText) pop.findViewById(R.id.et_input)).setText("刚发就走");
        ((RatingBar) pop.findViewById(R.id.ratingbar)).setRating(3);
        pop.findViewById(R.id.tv_pulish).performClick();
        // The screen is destroyed straight after the publish tap and before any settling; the
        // review must still be stored.
        all.pause().stop().destroy();
        AppTestSupport.settle(1500);
        assertEquals(1, count("evaluates", "username", "gp_left"));
    }

    @Test
    public void reviewsShowWhenTheReplyHasNoHotList() throws Exception {
        GameInfoActivity page = gamePage(null);
        // A single hand-built review row, every field a string, for the reply below.
        JsonObject row = new JsonObject();
        String[][] fields = {{"ev_id", "e_plain"}, {"gameid", gameId(page)}, {"uid", "player2"}, {"nickname", "player2"},
                {"face_url", ""}, {"scores", "5"}, {"ev_content", "只有普通评论"}, {"ev_time", "1765000000"},
                {"zan_num", "0"}, {"er_num", "0"}};
        for (String[] f : fields) {
            row.addProperty(f[0], f[1]);
        }
        // The reply's data holds only an evlist key with that one row; no other list is sent.
        JsonArray evlist = new JsonArray();
        evlist.add(row);
        JsonObject data = new JsonObject();
        data.add("evlist", evlist);
        // The current handler is saved and replaced with one that always returns data; finally
        // puts it back so the server serves the normal reviews again.
        StandInServer.Handler reviews = AppTestSupport.server().handler("evaluate/evaluatelist");
        AppTestSupport.server().on("evaluate/evaluatelist", r -> Reply.ok(data));
        try {
            RecyclerView list = allReviews(page);
            layOut(list);
            // The lone review must still be shown in the list.
            assertTrue(AppStart.texts(list).toString(), AppStart.texts(list).contains("只有普通评论"));
        } finally {
            AppTestSupport.server().on("evaluate/evaluatelist", reviews);
        }
    }

    @Test
    public void likeAndReportAReview() throws Exception {
        AppTestSupport.newAccount("gp_like");
        GameInfoActivity page = gamePage("gp_like");
        JsonObject review = authorReview(gameId(page), "gp_author1", "作者一的评价");
        RecyclerView list = allReviews(page);

        // The like adds the liker's username to the zans array of the same JsonObject authorReview
        // appended, and the row's tv_zan must then read 1.
        row(list, "作者一的评价").findViewById(R.id.layout_zan).performClick();
        AppTestSupport.settle(1500);
        assertTrue(review.getAsJsonArray("zans").contains(new com.google.gson.JsonPrimitive("gp_like")));
        assertEquals("1", text(row(list, "作者一的评价").findViewById(R.id.tv_zan)));

        // Reported from the row's menu, once.
        for (String expected : new String[]{"举报成功", "您已经举报过了"}) {
            row(list, "作者一的评价").performLongClick();
            popup().findViewById(R.id.tv_report).performClick();
            AppTestSupport.settle(1500);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
        // Only one report for the review's ev_id may be stored.
        assertEquals(1, count("evaluatereports", "ev_id", review.get("ev_id").getAsString()));
    }

    @Test
    public void replyToAReviewAndSeeItsAuthorsReviews() throws Exception {
        AppTestSupport.newAccount("gp_reply");
        GameInfoActivity page = gamePage("gp_reply");
        JsonObject review = authorReview(gameId(page), "gp_author2", "作者二的评价");
        // A full page of replies (10) before the user's: the user's comes with the next page.
        for (int i = 0; i < 10; i++) {
            // er_time runs from 50 down to 41 seconds before now as i goes from 0 to 9, so the
            // seeded replies are oldest first.
            JsonObject r = new JsonObject();
            r.addProperty("er_id", state().newId());
            r.addProperty("ev_id", review.get("ev_id").getAsString());
            r.addProperty("gameid", review.get("gameid").getAsString());
            r.addProperty("username", "gp_author2");
            r.addProperty("er_content", "作者回复" + i);
            r.addProperty("er_time", String.valueOf(System.currentTimeMillis() / 1000 - 50 + i));
            state().list("evaluatereplies").add(r);
        }
        RecyclerView list = allReviews(page);
        AppTestSupport.drainStarted();
        // layout_msg on the review's row opens its reply screen.
        row(list, "作者二的评价").findViewById(R.id.layout_msg).performClick();
        UserCommentDetailsActivity details = AppTestSupport.open(UserCommentDetailsActivity.class);

        AppTestSupport.type(details, R.id.et_input, "说得对");
        details.findViewById(R.id.btn_send).performClick();
        AppTestSupport.settle(2000);
        // The 10 seeded replies plus the user's make 11 for this ev_id, and the new one is stored
        // under gp_reply.
        assertEquals(11, count("evaluatereplies", "ev_id", review.get("ev_id").getAsString()));
        assertEquals("gp_reply", State.str(state().find("evaluatereplies", "er_content", "说得对"), "username"));
        RecyclerView replies = details.findViewById(R.id.rv_open_service);
        // The list is laid out, given time for a further page of replies, then laid out again; the
        // adapter must end with all 11 replies, the user's text among them.
        layOut(replies);
        AppTestSupport.settle(1500);
        layOut(replies);
        assertEquals(11, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) replies.getAdapter()).getData().size());
        assertTrue(AppStart.texts(replies).toString(), AppStart.texts(replies).contains("说得对"));

        // The author's avatar: the author's reviews.
        AppTestSupport.drainStarted();
        // The first layout_person_info in the replies opens the author's reviews, titled with the
        // author's nickname.
        find(replies, R.id.layout_person_info).performClick();
        MyCommentActivity theirs = AppTestSupport.open(MyCommentActivity.class);
        assertEquals("gp_author2昵称的评价", AppTestSupport.text(theirs, R.id.tv_title));
        assertTrue(AppTestSupport.texts(theirs).contains("作者二的评价"));

        // The author, logged in, finds the reply in 评论消息 (CommentMsgListActivity, started plainly).
        AppTestSupport.savedSession("gp_author2");
        // The app restarts under gp_author2's session before the message list is opened.
        AppTestSupport.startApp();
        List<String> messages = AppTestSupport.texts(AppTestSupport.open(CommentMsgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentMsgListActivity.class)));
        // The author's comment messages must show both the reply text and the game's name.
        assertTrue(messages.toString(), messages.containsAll(List.of("说得对", game(gameId(page)).get("name").getAsString())));
    }

    @Test
    public void shareAReview() throws Exception {
        AppTestSupport.newAccount("gp_evshare");
        GameInfoActivity page = gamePage("gp_evshare");
        JsonObject review = authorReview(gameId(page), "gp_author3", "作者三的评价");
        RecyclerView list = allReviews(page);
        AppTestSupport.drainStarted();
        // A long press on the review opens its menu, and tv_share opens CommentShareActivity with
        // the review's ev_id as an extra.
        row(list, "作者三的评价").performLongClick();
        popup().findViewById(R.id.tv_share).performClick();
        CommentShareActivity share = AppTestSupport.open(CommentShareActivity.class);
        assertEquals(review.get("ev_id").getAsString(), share.getIntent().getStringExtra("ev_id"));
        assertEquals("选择分享方式", AppTestSupport.text(share, R.id.torvano_comment_share_msg));
    }

    @Test
    public void sharingTheGameMarksTheDailyTaskOnceADay() throws Exception {
        AppTestSupport.newAccount("gp_share");
        GameInfoActivity page = gamePage("gp_share");
        // The share stand-in reports every share cancelled: nothing is marked.
        page.findViewById(R.id.iv_share).performClick();
        // The cancelled share must toast 分享已取消！ and leave no task log for the user.
        AppTestSupport.settle(1000);
        assertEquals("分享已取消！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("tasklogs", "username", "gp_share"));

        // What a completed share does: the share task is marked done, once a day.
        java.lang.reflect.Method done = GameInfoActivity.class.getDeclaredMethod("requestShow");
        // requestShow is private, so it is reached by reflection with setAccessible and invoked on
        // the page itself.
        done.setAccessible(true);
        done.invoke(page);
        AppTestSupport.settle(1500);
        // One call stores one log with task share.
        assertEquals(1, count("tasklogs", "username", "gp_share"));
        assertEquals("share", State.str(state().find("tasklogs", "username", "gp_share"), "task"));
        // A second call the same day leaves the count at one.
        done.invoke(page);
        AppTestSupport.settle(1500);
        assertEquals(1, count("tasklogs", "username", "gp_share"));
    }

    @Test
    public void updateScreenDownloadsTheNewerVersion() throws Exception {
        // A card is in, so the update goes to the test's own storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // version_code is raised to 999 only while startApp runs, so the app sees a newer version.
        // finally restores the earlier code and sets version to the literal 1.0.
        JsonObject version = state().object("version");
        String code = version.get("version_code").getAsString();
        version.addProperty("version_code", "999");
        version.addProperty("version", "9.9.9");
        try {
            AppTestSupport.startApp();
        } finally {
            version.addProperty("version_code", code);
            version.addProperty("version", "1.0");
        }
        UpdataActivity update = AppTestSupport.open(UpdataActivity.class);
        // The update screen shows the raised version and the state's appsize.
        assertEquals("版本号：9.9.9", AppTestSupport.text(update, R.id.torvano_version_code));
        assertEquals("大小：" + version.get("appsize").getAsString(), AppTestSupport.text(update, R.id.torvano_version_size));

        // The update button starts UpdataService with the state's apkurl in the appdown extra; the
        // service is run by hand from that Intent.
        update.findViewById(R.id.torvano_version_updata).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(version.get("apkurl").getAsString(), start.getStringExtra("appdown"));
        ServiceController<UpdataService> c = Robolectric.buildService(UpdataService.class, start).create();
        services.add(c);
        c.startCommand(0, 1);
        ProgressBar progress = update.findViewById(R.id.torvano_updata_progress);
        // Polls in 200 ms settles for up to 8000 ms until the progress bar reaches 100.
        for (long end = System.currentTimeMillis() + 8000; progress.getProgress() < 100 && System.currentTimeMillis() < end; ) {
            AppTestSupport.settle(200);
        }
        assertEquals(100, progress.getProgress());
        assertEquals("100%", AppTestSupport.text(update, R.id.torvano_ver_pro_text));
        // The update APK is written under GetSDpath's path at /huwangame/update/app.apk and must
        // be 262144 bytes.
        File apk = new File(GetSDpath.getpath() + "/huwangame/update/app.apk");
        assertEquals(256 * 1024, apk.length());
        // Finishing raises the same ACTION_VIEW install prompt with the package archive MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The service leaves no receiver behind.
        services.remove(c);
        // The controller was taken out of services before destroy, so tearDown does not destroy it
        // a second time; afterwards, no registered receiver may still listen for
        // com.excample.stopupdataService.
        c.destroy();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.intentFilter.hasAction("com.excample.stopupdataService"));
        }
    }
}
