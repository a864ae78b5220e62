/*
 * Robolectric tests for the old game page (GameDetailsActivity) and the tabbed game page
 * (NewGameDetailsActivity), checked against the server's JSON state. The old page is reached the
 * way a user reaches it. openOldGamePage borrows OldHomeTest's openHome and tapItem to log in,
 * open the old home and tap the third hot game. Each test then drives views and checks what is
 * shown, what was started and what state() now holds. tearDown closes the app after every test.
 * Each test uses its own username, so the accounts and reviews one test creates never meet another
 * test's.
 */
package com.torvano.gameapp.platform.oldscreens;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.CustomActivity;
import com.torvano.gameapp.platform.control.DiscountActivity;
import com.torvano.gameapp.platform.control.GameDetailsActivity;
import com.torvano.gameapp.platform.control.IndexActivity;
import com.torvano.gameapp.platform.control.NewGameDetailsActivity;
import com.torvano.gameapp.platform.model.ApkDownLoadBean;
import com.torvano.gameapp.platform.model.CommentBean;
import com.torvano.gameapp.platform.model.MyGameLitpal;
import com.torvano.gameapp.platform.service.ApkDownLoadService;
import com.torvano.gameapp.platform.utils.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AppStart;
import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old game page (GameDetailsActivity, opened from the old home's game rows) and the tabbed game
 * page (NewGameDetailsActivity, started with the game id as every game page is, since nothing in the
 * app starts it): info, vouchers, open servers, gifts, review, download, description, VIP table and
 * screenshots.
 */
@RunWith(RobolectricTestRunner.class)
public class OldGamePageTest {

    /**
     * Runs before every test, ahead of any account or page the test sets up itself.
     */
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
     * Fetched fresh on each call, so a test sees whatever the app wrote to the server after the
     * page was opened.
     */
    private static State state() throws Exception {
        return AppTestSupport.server().state();
    }

    /** From the old home: the third hot game (幻灵物语, id 3). */
    private static GameDetailsActivity openOldGamePage(String username) throws Exception {
        // openHome creates and logs in the user. Index 2 of the hot row is its third game, which
        // the tests expect to be game id 3.
        IndexActivity home = OldHomeTest.openHome(username);
        OldHomeTest.tapItem((HorizontalListView) home.findViewById(R.id.horizontallistview_hot), 2);
        return AppTestSupport.open(GameDetailsActivity.class);
    }

    @Test
    public void oldGamePageShowsInfoVouchersServersAndGifts() throws Exception {
        GameDetailsActivity page = openOldGamePage("oldgame1");
        assertEquals("幻灵物语", AppTestSupport.text(page, R.id.game_details_name));
        assertEquals("首充低至5.0折", AppTestSupport.text(page, R.id.game_details_rate));
        assertEquals("示例游戏工作室", AppTestSupport.text(page, R.id.game_details_open));

        // the game has a voucher on offer: its entry leads to the game's vouchers
        assertEquals(View.VISIBLE, page.findViewById(R.id.torvano_gamedatails_dikouquan_lin).getVisibility());
        // The voucher entry is visible only because game 3 has a voucher. Its click must start
        // DiscountActivity with the game id under "gameid", not "game_id".
        AppTestSupport.click(page, R.id.torvano_gamedatails_dikouquan_lin);
        Intent vouchers = AppTestSupport.started(DiscountActivity.class);
        assertEquals("3", vouchers.getStringExtra("gameid"));

        // The open-server list is read only after its tab is clicked.
        AppTestSupport.click(page, R.id.torvano_gamedatails_open_lin);
        assertTrue(AppStart.texts(page.findViewById(R.id.torvano_gamedetails_openservice)).contains("幻灵2服"));

        AppTestSupport.click(page, R.id.torvano_gamedatails_gift_text);
        assertTrue(AppStart.texts(page.findViewById(R.id.torvano_gamedetails_gift_list)).contains("幻灵物语萌新礼包"));
    }

    @Test
    public void oldGamePageReviewIsStoredOnceAndListed() throws Exception {
        GameDetailsActivity page = openOldGamePage("oldgame2");
        // The review tab is opened first, then the review button. That button shows the form as a
        // popup, taken as the application's latest popup window.
        AppTestSupport.click(page, R.id.torvano_gamedatails_comment_lin);
        AppTestSupport.click(page, R.id.tv_comment);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = pop.getContentView();
        ((EditText) form.findViewById(R.id.et_input)).setText("老版本也好玩");
        ((RatingBar) form.findViewById(R.id.ratingbar)).setRating(4);
        // on a device that writes decimals with a comma the game's first rating is shown too
        java.util.Locale locale = java.util.Locale.getDefault();
        // settle runs inside the try so the work started by the click also runs under the German
        // locale. The finally restores the previous default even if the click throws, so later
        // tests keep their own locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            form.findViewById(R.id.tv_pulish).performClick();
            AppTestSupport.settle(2000);
        } finally {
            java.util.Locale.setDefault(locale);
        }

        // If the user had several reviews this loop would keep the last one. assertNotNull proves
        // at least one review by oldgame2 reached the server.
        JsonObject mine = null;
        for (JsonElement e : state().list("evaluates")) {
            if ("oldgame2".equals(State.str(e.getAsJsonObject(), "username"))) {
                mine = e.getAsJsonObject();
            }
        }
        assertNotNull(mine);
        assertEquals("3", State.str(mine, "gameid"));
        // The rating bar was set to 4, so the stored score is the string "4".
        assertEquals("4", State.str(mine, "scores"));
        RecyclerView list = page.findViewById(R.id.torvano_gamedetails_comment_list);
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The list is read straight from the adapter's data. Exactly one entry means the new
        // review was added once and not duplicated on refresh.
        assertEquals(1, shown.size());
        assertEquals("老版本也好玩", ((CommentBean.DataBean.EvlistBean) shown.get(0)).getEv_content());
        // The assertion message is the list's texts, so a failure shows how the rating was
        // actually rendered, for example with a comma under the German locale.
        assertTrue(AppStart.texts(list).toString(), AppStart.texts(list).contains("4.0"));

        // a second review of the same game is refused before the form opens
        AppTestSupport.click(page, R.id.tv_comment);
        // The toast is read with no settle after the click, so the refusal comes at once and no
        // popup form is needed first.
        assertEquals("已评论过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldGamePageDownloadsThroughAChannel() throws Exception {
        GameDetailsActivity page = openOldGamePage("oldgame3");
        // The download button opens a popup listing the game's channels. Game 3 has exactly one
        // channel.
        AppTestSupport.click(page, R.id.game_details_down);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView channels = pop.getContentView().findViewById(R.id.pop_list);
        assertEquals(1, channels.getAdapter().getCount());
        // The row is built through getView with a null convert view, so it can be checked and
        // clicked without being laid out in the popup.
        View row = channels.getAdapter().getView(0, null, channels);
        assertTrue(AppStart.texts(row).toString(), AppStart.texts(row).toString().contains("官方  -  幻灵物语"));
        row.findViewById(R.id.iv_start_download).performClick();
        AppTestSupport.settle(500);
        // After the download button in the row is clicked, the next started service must be
        // ApkDownLoadService. It carries the channel's apk URL in the parcelable "bean" extra.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals(ApkDownLoadService.class.getName(), service.getComponent().getClassName());
        ApkDownLoadBean bean = service.getParcelableExtra("bean");
        assertTrue(bean.getUrl(), bean.getUrl().endsWith("files/game3_official.apk"));
        // The game is kept in 我的游戏 with the channel's first-charge and renewal rates.
        JsonObject agent = state().find("games", "gameid", "3").getAsJsonArray("agents").get(0).getAsJsonObject();
        List<MyGameLitpal> mine = LitePal.where("appid = ?", State.str(agent, "appid")).find(MyGameLitpal.class);
        assertEquals(1, mine.size());
        assertEquals(State.str(agent, "firstrate"), mine.get(0).getFirstrate());
        assertEquals(State.str(agent, "rate"), mine.get(0).getRate());
    }

    @Test
    public void tabbedGamePageShowsDescriptionVipTableGiftsAndScreenshots() throws Exception {
        // This page is opened directly with the game_id and fromTitle extras rather than through
        // another screen.
        AppTestSupport.newAccount("oldgame4");
        AppTestSupport.savedSession("oldgame4");
        AppTestSupport.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGameDetailsActivity.class);
        intent.putExtra("game_id", "1");
        intent.putExtra("fromTitle", "首页");
        NewGameDetailsActivity page = AppTestSupport.open(NewGameDetailsActivity.class, intent);
        assertEquals("剑影江湖", AppTestSupport.text(page, R.id.tv_game_name));
        // Counts every stored review of game 1. For example, two such reviews make the expected
        // label "2条评分".
        int ratings = 0;
        for (JsonElement e : state().list("evaluates")) {
            ratings += "1".equals(State.str(e.getAsJsonObject(), "gameid")) ? 1 : 0;
        }
        assertEquals(ratings + "条评分", AppTestSupport.text(page, R.id.tv_comment_num));

        ViewPager pager = page.findViewById(R.id.viewpager);
        // pageView finds each tab by its fragment class rather than by asking the pager, so the
        // check does not depend on which page is current.
        View desc = pageView(page, 0);
        assertTrue(AppStart.texts(desc).contains("剑影江湖是一款角色扮演手游。"));
        RecyclerView shots = desc.findViewById(R.id.rv_image);
        assertEquals(2, shots.getAdapter().getItemCount());

        View vip = pageView(page, 1);
        List<String> vipTexts = AppStart.texts(vip);
        assertTrue(vipTexts.toString(), vipTexts.contains("VIP2"));

        View gifts = pageView(page, 2);
        RecyclerView giftList = gifts.findViewById(R.id.rv_open_service);
        List<String> titles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) giftList.getAdapter()).getData()) {
            titles.add(((com.torvano.gameapp.platform.model.GiftBean.DataBean.LibaoinfoBean) o).getTitle());
        }
        assertTrue(titles.toString(), titles.contains("剑影江湖新手礼包"));

        // a screenshot opens the viewer at that picture
        pager.setCurrentItem(0);
        AppTestSupport.settle(300);
        AppTestSupport.drainStarted();
        // Returns null if item 1 was never bound, so the assertion catches a list that was not
        // laid out.
        RecyclerView.ViewHolder second = shots.findViewHolderForAdapterPosition(1);
        assertNotNull(second);
        second.itemView.performClick();
        Intent viewer = AppTestSupport.started(CustomActivity.class);
        assertNotNull(viewer);
        // The viewer is opened with the intent the click produced. Its picture pager is found by
        // searching the window's view tree.
        ViewPager pictures = pager(AppTestSupport.open(CustomActivity.class, viewer).getWindow().getDecorView());
        assertEquals(2, pictures.getAdapter().getCount());
        // Current item 1 is the second screenshot, the one tapped, out of 2 pictures.
        assertEquals(1, pictures.getCurrentItem());
    }

    /**
     * Depth-first, parent before children: returns the first ViewPager found under v, or null when
     * there is none.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The root view of the pager's fragment at that position. */
    private static View pageView(NewGameDetailsActivity page, int position) {
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getClass() == fragmentAt(position)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Position 0 maps to the description, 1 to the VIP table, and any other value, including 2, to
     * the gift list.
     */
    private static Class<?> fragmentAt(int position) {
        switch (position) {
            case 0:
                return com.torvano.gameapp.platform.fragment.GameDescFragment.class;
            case 1:
                return com.torvano.gameapp.platform.fragment.VipTableFragment.class;
            default:
                return com.torvano.gameapp.platform.fragment.GiftFragment.class;
        }
    }
}
