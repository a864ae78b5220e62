/*
 * Static helpers read and write the mainSearchGamelist and userhis tables that MyDbHelper creates,
 * on a database handle the caller opens and owns. Game rows map column by column onto
 * MainSearchGamelist, and user rows are single name strings. Readers close their cursor in finally
 * and print any exception instead of throwing it. Writers bind their values through execSQL and
 * let SQLException reach the caller.
 */
package com.torvano.gameapp.platform.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.torvano.gameapp.platform.model.MainRechangeOrderList;
import com.torvano.gameapp.platform.model.MainSearchGamelist;

import java.util.ArrayList;
import java.util.List;

public class DBUtil {

	/**
	 * 查询本地表
	 */
	public static List<MainSearchGamelist> querygameList(SQLiteDatabase db) {
		List<MainSearchGamelist> gameList = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from mainSearchGamelist", null);
			// The list is created only after the query succeeds, so a failing rawQuery returns
			// null, while a failure inside the loop returns the rows read so far.
			gameList = new ArrayList<MainSearchGamelist>();

			while (cursor.moveToNext()) {
				MainSearchGamelist data = new MainSearchGamelist();
				data.setAppid(cursor.getString(cursor.getColumnIndex("appid")));
				data.setAgentcolor(cursor.getString(cursor.getColumnIndex("agentcolor")));
				data.setAgentname(cursor.getString(cursor.getColumnIndex("agentname")));
				data.setFirstrate(cursor.getString(cursor.getColumnIndex("firstrate")));
				// Appending "" turns a null gameid into the four-character string "null".
				data.setGameid(cursor.getString(cursor.getColumnIndex("gameid"))+"");
				data.setGamename(cursor.getString(cursor.getColumnIndex("gamename")));
				data.setMicon(cursor.getString(cursor.getColumnIndex("micon")));
				data.setRate(cursor.getString(cursor.getColumnIndex("rate")));
				gameList.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return gameList;

	}


	public static List<String> queryuserList(SQLiteDatabase db) {
		List<String> mList = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from userhis", null);
			mList = new ArrayList<String>();
			// Rows come back in query order with duplicates kept, because adduser never checks for
			// an existing name.
			while (cursor.moveToNext()) {
				Log.e("有数据","------");
				String str=cursor.getString(cursor.getColumnIndex("name"));
				Log.e("user",str);
				mList.add(str);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mList;

	}
	/**
	 * Always inserts a new row, so adding "tom" twice makes queryuserList return "tom" twice; the
	 * returned value is the argument itself.
	 */
	public static String adduser(SQLiteDatabase db, String user) {
		db.execSQL("insert into userhis(name) values (?)",
				new String[] {user});
		Log.e("username",user);

		return user;
	}
	public static String deleteuser(SQLiteDatabase db) {

		// Removes every stored name; the method always returns null.
		db.execSQL(" delete from userhis ");
		return null;
	}







	// 根据 appid 查询游戏
	public static MainSearchGamelist querygame(SQLiteDatabase db, String id) {
		Cursor cursor = null;
		try {

			// Every row is read and compared in Java rather than filtered by appid in SQL. The
			// first matching row wins, and a row's appid that is null matches a null id, since
			// TextUtils.equals treats two nulls as equal.
			cursor = db.rawQuery("select * from mainSearchGamelist", null);
			while (cursor.moveToNext()) {
				MainSearchGamelist data = new MainSearchGamelist();
				if (TextUtils.equals(id, cursor.getString(cursor.getColumnIndex("appid")))) {
					data.setAppid(cursor.getString(cursor.getColumnIndex("appid")));
					data.setAgentcolor(cursor.getString(cursor.getColumnIndex("agentcolor")));
					data.setAgentname(cursor.getString(cursor.getColumnIndex("agentname")));
					data.setFirstrate(cursor.getString(cursor.getColumnIndex("firstrate")));
					data.setGameid(cursor.getString(cursor.getColumnIndex("gameid"))+"");
					data.setGamename(cursor.getString(cursor.getColumnIndex("gamename")));
					data.setMicon(cursor.getString(cursor.getColumnIndex("micon")));
					data.setRate(cursor.getString(cursor.getColumnIndex("rate")));
					return data;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();

			// A failure and a missing appid both give null, so callers cannot tell them apart.
			return null;

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}
		return null;

	}

	public static MainSearchGamelist addgame(SQLiteDatabase db, MainSearchGamelist data) {
		// Nothing checks whether the appid already exists, so repeated calls add duplicate rows,
		// and querygame then finds only the first.
		db.execSQL(" insert into mainSearchGamelist(appid,micon,rate,agentcolor,agentname,firstrate,gamename,gameid) values " +
						"(?,?,?,?,?,?,?,?)",
				new String[] { data.getAppid(), data.getMicon(),data.getRate(),
						data.getAgentcolor(),data.getAgentname(),
						data.getFirstrate(), data.getGamename(), data.getGameid()});
		return data;

	}

	public static MainSearchGamelist updategame(SQLiteDatabase db, MainSearchGamelist data,String id) {
		// Only the five display columns change; gamename and gameid keep their stored values. The
		// row is chosen by id, not by data's appid, and every row with that appid is updated.
		db.execSQL(" update mainSearchGamelist set micon=?" +
				",rate=?" +
				",agentcolor=?" +
				",agentname=?" +
				",firstrate=?" +
				" where appid=?",
				new Object[] { data.getMicon(), data.getRate(),
						data.getAgentcolor(), data.getAgentname(),
						data.getFirstrate(), id });
		return data;

	}

	public static MainRechangeOrderList deletegame(SQLiteDatabase db, String appid) {

		// Deletes all rows with this appid and always returns null.
		db.execSQL("delete from mainSearchGamelist where appid=?", new Object[] { appid });
		return null;
	}

}
