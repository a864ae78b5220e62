/*
 * Keeps a LitePal-backed list of searched game names. save deletes any rows with the same name
 * before inserting a fresh one, which keeps one row per name. findReverse returns the findAll
 * result reversed, and clearAll empties the table.
 */
package com.torvano.gameapp.platform.db;

import com.torvano.gameapp.platform.model.SearchGameLitePal;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class SearchGameDBUtils {

	public static void save(String gameName) {
		List<SearchGameLitePal> list = LitePal.where("gameName= ?", gameName).find(SearchGameLitePal.class);
		if (list != null || list.size() > 0) {
			for (SearchGameLitePal data : list) {
				data.delete();
			}
		}
		SearchGameLitePal gameHistoryData = new SearchGameLitePal();
		gameHistoryData.setGameName(gameName);
		gameHistoryData.save();
	}
	public static List<SearchGameLitePal> findReverse(){
		List<SearchGameLitePal> list =  LitePal.findAll(SearchGameLitePal.class);
		Collections.reverse(list);
		return list;
	}


	public static void clearAll(){
		LitePal.deleteAll(SearchGameLitePal.class);
	}
}
