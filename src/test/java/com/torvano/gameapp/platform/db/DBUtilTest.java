/*
 * Runs DBUtil's static helpers against a writable SQLite database that MyDbHelper opens as
 * "test.db" before each test and closes afterwards. One test covers the list of usernames: adding,
 * reading back and clearing. The other covers stored game records: adding, updating by appid,
 * listing, finding one and deleting.
 */
package com.torvano.gameapp.platform.db;

import android.database.sqlite.SQLiteDatabase;

import com.torvano.gameapp.platform.model.MainSearchGamelist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

    private SQLiteDatabase db;

    @Before
    public void open() {
        db = new MyDbHelper(RuntimeEnvironment.getApplication(), "test.db").getWritableDatabase();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void userHistoryKeepsEveryNameInOrderUntilCleared() {
        // The user list has to start out empty for the order check below to hold.
        assertTrue(DBUtil.queryuserList(db).isEmpty());
        DBUtil.adduser(db, "alice");
        DBUtil.adduser(db, "bob");
        // A repeated name is stored again rather than merged, so the list keeps all three entries
        // in the order they were added.
        DBUtil.adduser(db, "alice");
        assertEquals(Arrays.asList("alice", "bob", "alice"), DBUtil.queryuserList(db));

        // deleteuser removes every stored name and, as asserted, returns null.
        assertNull(DBUtil.deleteuser(db));
        assertTrue(DBUtil.queryuserList(db).isEmpty());
    }

    @Test
    public void rechargeGameHistoryAddUpdateFindDelete() {
        DBUtil.addgame(db, game("a1", "游戏一", "0.5"));
        DBUtil.addgame(db, game("a2", "游戏二", "0.8"));

        // The appid and name in this object are ignored: the row is picked by the "a2" argument,
        // and the checks below show that only the rate and agent name change.
        MainSearchGamelist changed = game("ignored", "ignored", "0.3");
        changed.setAgentname("渠道二");
        DBUtil.updategame(db, changed, "a2");

        // Rows come back in insertion order, so the updated a2 record is at index 1.
        List<MainSearchGamelist> all = DBUtil.querygameList(db);
        assertEquals(2, all.size());
        assertEquals("a2", all.get(1).getAppid());
        assertEquals("游戏二", all.get(1).getGamename());
        assertEquals("0.3", all.get(1).getRate());
        assertEquals("渠道二", all.get(1).getAgentname());

        assertEquals("0.3", DBUtil.querygame(db, "a2").getRate());
        // Asking for an appid that was never stored returns null instead of throwing.
        assertNull(DBUtil.querygame(db, "a9"));

        DBUtil.deletegame(db, "a1");
        all = DBUtil.querygameList(db);
        assertEquals(1, all.size());
        assertEquals("a2", all.get(0).getAppid());
    }

    /**
     * Fills every field a stored game record uses; only appid, name and rate vary between tests.
     */
    private static MainSearchGamelist game(String appid, String name, String rate) {
        MainSearchGamelist game = new MainSearchGamelist();
        game.setAppid(appid);
        game.setGamename(name);
        game.setRate(rate);
        game.setMicon("http://127.0.0.1/icon.png");
        game.setAgentname("渠道");
        game.setAgentcolor("#ff0000");
        game.setFirstrate("0.1");
        return game;
    }
}
