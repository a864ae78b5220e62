/*
 * Opens the named SQLite database at schema version 1, and on first creation builds the
 * mainSearchGamelist and userhis tables that DBUtil uses. onUpgrade does nothing, so raising the
 * version alone would leave existing tables unchanged.
 */
package com.torvano.gameapp.platform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDbHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper compares this number with the stored one to decide whether onCreate or
	 * onUpgrade runs.
	 */
	private static int version=1;
	public MyDbHelper(Context context, String name) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The extend columns are never written by DBUtil.
		db.execSQL("create table mainSearchGamelist(id INTEGER PRIMARY KEY AUTOINCREMENT,appid varchar(20),micon varchar(30),rate varchar(20),agentcolor varchar(20) ,agentname varchar(20),firstrate varchar(20),gamename varchar(20),gameid varchar(20),extend1 varchar(20),extend2 varchar(20),extend3 varchar(20),extend4 varchar(20),extend5 varchar(20))");
		db.execSQL("create table userhis(id INTEGER PRIMARY KEY AUTOINCREMENT,name varchar(20))");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
