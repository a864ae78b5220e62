/*
 * Drives a game's welfare offers from the app's screens: from the game page to the offer list,
 * applying with a chosen channel and a picked picture, and the user's applications by status with
 * one application's detail. Each test reads the server's lists through WelfareJobsTest's items and
 * state helpers. It seeds applications directly with application() and reaches the list screen
 * through myWelfare. Screens are opened in the order the app would open them, and
 * AppTestSupport.drainStarted runs before each click, so the activity opened next is the one that
 * click started.
 */
package com.torvano.gameapp.platform.welfare;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvano.gameapp.platform.AppTestSupport;
import com.torvano.gameapp.platform.MainActivity;
import com.torvano.gameapp.platform.R;
import com.torvano.gameapp.platform.control.AllWelfareActivity;
import com.torvano.gameapp.platform.control.GameInfoActivity;
import com.torvano.gameapp.platform.control.MyWelfareListActivity;
import com.torvano.gameapp.platform.control.WelfareApplyDetailsActivity;
import com.torvano.gameapp.platform.control.WelfareDetailsActivity;
import com.torvano.gameapp.platform.fragment.MyWelfareListFragment;
import com.torvano.gameapp.platform.gamepage.GamePageTest;
import com.torvano.gameapp.platform.model.MyWelfareListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AppStart;
import standin.State;

import static com.torvano.gameapp.platform.welfare.WelfareJobsTest.items;
import static com.torvano.gameapp.platform.welfare.WelfareJobsTest.row;
import static com.torvano.gameapp.platform.welfare.WelfareJobsTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game's welfare offers against the server stand-in: applying with a picture, my applications by
 * status and one application's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GameWelfareTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.loggedOut();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeApp();
    }

    /** The game's offers, from the 查看全部 link of the game page's 充值福利申请 section. */
    static AllWelfareActivity offers(String gameid) throws Exception {
        // Open the game page the way the app does, with the game id as the game_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class);
        intent.putExtra("game_id", gameid);
        View page = AppTestSupport.open(GameInfoActivity.class, intent).findViewById(R.id.rv_info);
        // The page's list is laid out first; only then does the 首充返利 section show in its texts,
        // and only then can the link be found.
        GamePageTest.layOut(page);
        assertTrue(AppStart.texts(page).contains("首充返利"));
        AppTestSupport.drainStarted();
        page.findViewById(R.id.tv_all_welfare).performClick();
        // The screen returned is the one started by the 查看全部 click.
        return AppTestSupport.open(AllWelfareActivity.class);
    }

    static WelfareApplyDetailsActivity applyScreen(AllWelfareActivity all, String title) throws Exception {
        AppTestSupport.drainStarted();
        // The row is found by its title, and its apply button opens the apply screen that is
        // returned.
        row((RecyclerView) all.findViewById(R.id.recycler), title).findViewById(R.id.tv_apply).performClick();
        return AppTestSupport.open(WelfareApplyDetailsActivity.class);
    }

    @Test
    public void applyForAGamesWelfareWithAPicture() throws Exception {
        AppTestSupport.newAccount("w9apply");
        AppTestSupport.savedSession("w9apply");
        AppTestSupport.startApp();

        // Game 1 is the game whose offers include 首充返利.
        AllWelfareActivity all = offers("1");
        List<String> texts = AppStart.texts(all.findViewById(R.id.recycler));
        assertTrue(texts.toString(), texts.contains("首充返利"));
        // This offer's row shows 查看 instead of an apply button.
        assertTrue(AppStart.texts(row((RecyclerView) all.findViewById(R.id.recycler), "开服冲级活动")).contains("查看"));
        assertFalse(texts.contains("已下线活动"));

        WelfareApplyDetailsActivity apply = applyScreen(all, "首充返利");
        assertEquals("剑影江湖", AppTestSupport.text(apply, R.id.tv_game_name));
        assertEquals("充值满100元可申请", AppTestSupport.text(apply, R.id.tv_charge_limit));
        assertEquals("长期有效", AppTestSupport.text(apply, R.id.tv_time));

        // The game version (channel), the server and role, and one picture.
        apply.findViewById(R.id.tv_appid).performClick();
        AlertDialog versions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the version dialog is the 华为 channel; it fills the field and, as checked
        // below, is sent as the appid ending in .hw.
        versions.getListView().performItemClick(null, 1, 1);
        assertEquals("剑影江湖（华为）", AppTestSupport.text(apply, R.id.tv_appid));
        AppTestSupport.type(apply, R.id.et_servername, "双线9服");
        AppTestSupport.type(apply, R.id.et_rolename, "侠客九");
        AppTestSupport.type(apply, R.id.et_beizhu, "昨日充值120元");
        apply.findViewById(R.id.iv_add_image).performClick();
        // The tap starts the image picker for a result; the test answers that request itself
        // instead of running the picker.
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "w9shot.png");
        // The file holds eight bytes, which is why the stored image's size is checked as 8 below.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The picked list is handed back as the picker's result, with the result code and extra
        // the picker library defines.
        shadowOf(apply).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        assertEquals(1, ((RecyclerView) apply.findViewById(R.id.rv_image)).getAdapter().getItemCount());

        AppTestSupport.click(apply, R.id.tv_apply);
        AppTestSupport.settle(1000);
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        // The application is read from the server's welfareapplys list, keyed by the new user's
        // name.
        List<JsonObject> mine = items("welfareapplys", "w9apply");
        assertEquals(1, mine.size());
        JsonObject application = mine.get(0);
        assertEquals("1", State.str(application, "welfareid"));
        assertEquals("com.example.game1.hw", State.str(application, "appid"));
        assertEquals("双线9服", State.str(application, "servername"));
        assertEquals("侠客九", State.str(application, "rolename"));
        // Status 1 is the waiting-for-review state, shown as 申请中 in the list.
        assertEquals("1", State.str(application, "status"));
        // The size matches the eight bytes written to the picture.
        assertEquals(8, application.getAsJsonArray("images").get(0).getAsJsonObject().get("size").getAsInt());

        // While it waits for review, a second application for the same offer is refused.
        apply = applyScreen(all, "首充返利");
        apply.findViewById(R.id.tv_appid).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppTestSupport.type(apply, R.id.et_servername, "双线9服");
        AppTestSupport.type(apply, R.id.et_rolename, "侠客九");
        AppTestSupport.click(apply, R.id.tv_apply);
        AppTestSupport.settle(1000);
        assertEquals("您已申请过该福利，请等待审核", ShadowToast.getTextOfLatestToast());
        // The refused screen stays open, and the server list still holds one application.
        assertFalse(apply.isFinishing());
        assertEquals(1, items("welfareapplys", "w9apply").size());
    }

    /**
     * Seeds one application straight into the server's welfareapplys list and returns it. gameid
     * is always 1. A refused one (status 3) gets a reason in beizhu, and any others get an empty
     * beizhu. Each code passed becomes one libaoma entry, so passing no codes gives an empty
     * array.
     */
    static JsonObject application(String id, String username, String welfareid, String status, long time, String... codes) throws Exception {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("username", username);
        a.addProperty("welfareid", welfareid);
        a.addProperty("gameid", "1");
        a.addProperty("create_time", String.valueOf(time));
        a.addProperty("status", status);
        a.addProperty("beizhu", "3".equals(status) ? "角色等级不足" : "");
        JsonArray libaoma = new JsonArray();
        for (String code : codes) {
            libaoma.add(code);
        }
        a.add("libaoma", libaoma);
        state().list("welfareapplys").add(a);
        return a;
    }

    static MyWelfareListFragment tab(MyWelfareListActivity activity, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each status tab is a MyWelfareListFragment whose arguments carry its status; 0 is
            // the tab for all applications.
            if (f instanceof MyWelfareListFragment && status.equals(f.getArguments().getString("status"))) {
                return (MyWelfareListFragment) f;
            }
        }
        // A status with no tab fails the test instead of returning null.
        throw new AssertionError("no tab " + status);
    }

    static RecyclerView list(MyWelfareListActivity activity, String status) {
        return tab(activity, status).getView().findViewById(R.id.recycler);
    }

    /**
     * Logs the user in, opens the account tab and its my-welfare entry, and returns the list
     * screen that entry started.
     */
    static MyWelfareListActivity myWelfare(String username) throws Exception {
        AppTestSupport.savedSession(username);
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.bottom_navigation_vip).performClick();
        AppTestSupport.settle(2000);
        AppTestSupport.drainStarted();
        main.findViewById(R.id.layout_my_welfare).performClick();
        return AppTestSupport.open(MyWelfareListActivity.class);
    }

    @Test
    public void myApplicationsByStatusAndOnesDetail() throws Exception {
        AppTestSupport.newAccount("w9apps");
        long now = State.now();
        // Creation times are spaced 1000 apart so the newest-first order is fixed: w9a3 (now -
        // 1000), then w9a2, then w9a1.
        application("w9a1", "w9apps", "1", "3", now - 3000);
        application("w9a2", "w9apps", "2", "2", now - 2000, "W9-CODE-1", "W9-CODE-2");
        application("w9a3", "w9apps", "1", "1", now - 1000);
        // This application belongs to player1, so it must not appear in w9apps's lists.
        application("w9x1", "player1", "1", "1", now);

        MyWelfareListActivity my = myWelfare("w9apps");

        RecyclerView all = list(my, "0");
        List<String> statuses = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) all.getAdapter()).getData()) {
            MyWelfareListBean.DataBean.ListBean a = (MyWelfareListBean.DataBean.ListBean) row;
            statuses.add(a.getId() + " " + a.getStatus());
        }
        // The all tab holds only the user's three applications, newest first, with player1's left
        // out.
        assertEquals("[w9a3 1, w9a2 2, w9a1 3]", statuses.toString());
        assertEquals("申请中", ((TextView) all.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        RecyclerView pending = list(my, "1");
        // Only w9a3 has status 1, so the pending tab holds just that one, for offer 1 (首充返利).
        assertEquals(1, ((BaseQuickAdapter) pending.getAdapter()).getData().size());
        assertTrue(AppStart.texts(pending).contains("首充返利"));

        // One application's detail: the issued one with its codes.
        AppTestSupport.drainStarted();
        // This row is offer 2, seeded as w9a2 with status 2 and the two codes, so its detail shows
        // 已发放 and both codes.
        row(all, "VIP专属礼包").performClick();
        WelfareDetailsActivity detail = AppTestSupport.open(WelfareDetailsActivity.class);
        assertEquals("已发放", AppTestSupport.text(detail, R.id.tv_status));
        assertEquals("剑影江湖", AppTestSupport.text(detail, R.id.tv_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_code).getVisibility());
        List<String> codes = AppStart.texts(detail.findViewById(R.id.recycler));
        assertTrue(codes.toString(), codes.contains("礼包码：W9-CODE-1") && codes.contains("礼包码：W9-CODE-2"));
    }

    @Test
    public void myApplicationsPageOnFromTheFirstPage() throws Exception {
        AppTestSupport.newAccount("w9pages");
        for (int i = 0; i < 12; i++) {
            // Each application is 100 older than the last, so w9p0 is the newest and w9p11 the
            // oldest.
            application("w9p" + i, "w9pages", "1", "3", State.now() - 100 * (i + 1));
        }
        MyWelfareListActivity my = myWelfare("w9pages");
        BaseQuickAdapter all = (BaseQuickAdapter) list(my, "0").getAdapter();
        // Twelve applications exist but the first page holds ten.
        assertEquals(10, all.getData().size());

        // Scrolled to the end, the list asks for the next page, which holds the last two.
        tab(my, "0").onLoadMoreRequested();
        AppTestSupport.settle(1500);
        assertEquals(12, all.getData().size());
        // The second page adds the two oldest, so the oldest one, w9p11, ends up at index 11.
        assertEquals("w9p11", ((MyWelfareListBean.DataBean.ListBean) all.getData().get(11)).getId());
    }
}
