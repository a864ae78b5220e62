/*
 * Initializes LitePal with the Robolectric application before each test, then checks the two
 * search-history helpers, SearchGameDBUtils and GameHistorysDBUtils. Both store game names, return
 * them newest first from findReverse, and empty the list with clearAll. Both tests also check that
 * saving a name that is already present moves it to the front rather than adding a second copy.
 */
package com.torvano.gameapp.platform.db;

import com.torvano.gameapp.platform.model.GameHistorysLitePal;
import com.torvano.gameapp.platform.model.SearchGameLitePal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalHistoryDBUtilsTest {

    @Before
    public void init() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchHistoryKeepsEachNameOnceNewestFirst() {
        SearchGameDBUtils.save("王者");
        SearchGameDBUtils.save("三国");
        // Saving 王者 a second time moves it ahead of 三国 instead of adding a second row.
        SearchGameDBUtils.save("王者");
        List<String> names = new ArrayList<>();
        for (SearchGameLitePal item : SearchGameDBUtils.findReverse()) {
            names.add(item.getGameName());
        }
        assertEquals(Arrays.asList("王者", "三国"), names);

        // Clearing here also leaves the table empty for any later test.
        SearchGameDBUtils.clearAll();
        assertTrue(SearchGameDBUtils.findReverse().isEmpty());
    }

    @Test
    public void rechargeSearchHistoryKeepsEachNameOnceNewestFirst() {
        GameHistorysDBUtils.save("仙侠");
        GameHistorysDBUtils.save("传奇");
        // Trace of the saves 仙侠, 传奇, 仙侠, 问道: the second 仙侠 moves ahead of 传奇, and 问道 is the
        // newest, giving 问道, 仙侠, 传奇.
        GameHistorysDBUtils.save("仙侠");
        GameHistorysDBUtils.save("问道");
        List<String> names = new ArrayList<>();
        for (GameHistorysLitePal item : GameHistorysDBUtils.findReverse()) {
            names.add(item.getGameName());
        }
        assertEquals(Arrays.asList("问道", "仙侠", "传奇"), names);

        GameHistorysDBUtils.clearAll();
        assertTrue(GameHistorysDBUtils.findReverse().isEmpty());
    }
}
