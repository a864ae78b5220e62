/*
 * Keeps a LitePal-backed history of game names. Saving a name first deletes its earlier rows and
 * then stores it as a new row, so each name appears once. findReverse reverses the order that
 * LitePal.findAll returns, and clearAll removes every entry.
 */
package com.torvano.gameapp.platform.db;

import com.torvano.gameapp.platform.model.GameHistorysLitePal;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class GameHistorysDBUtils {

	public static void save(String gameName) {
		List<GameHistorysLitePal> list = LitePal.where("gameName= ?", gameName).find(GameHistorysLitePal.class);
		if (list != null || list.size() > 0) {
			for (GameHistorysLitePal data : list) {
				data.delete();
			}
		}
		GameHistorysLitePal gameHistoryData = new GameHistorysLitePal();
		gameHistoryData.setGameName(gameName);
		gameHistoryData.save();
	}
	public static List<GameHistorysLitePal> findReverse(){
		List<GameHistorysLitePal> list =  LitePal.findAll(GameHistorysLitePal.class);
		Collections.reverse(list);
		return list;
	}


	public static void clearAll(){
		LitePal.deleteAll(GameHistorysLitePal.class);
	}
}
