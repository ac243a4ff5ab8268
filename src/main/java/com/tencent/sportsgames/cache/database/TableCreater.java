/*
 * Creates the SQLite tables for QQ login, WeChat login and game accounts, and createTables runs
 * all three in turn on the given database. Each statement uses IF NOT EXISTS, so running it again
 * on an existing database leaves those tables and their rows as they are. Any SQLException is
 * logged and not thrown, so one failed table does not stop the next from being created.
 */
package com.tencent.sportsgames.cache.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.sportsgames.util.Logger;

public class TableCreater

{
	private static final String TAG = "TableCreater";

	public static void createQQLogininfo(SQLiteDatabase db)
	{
		try
		{
			db.execSQL("CREATE TABLE IF NOT EXISTS qq_login(" + "openid TEXT primary key, "
					+ "nick_name varchar(30), " + "img_url varchar(200), "
					+ "row_create_time INTEGER, " + "acc_level TEXT, "
					+ "access_token TEXT, " + "expire_in INTEGER, "
					+ "biz TEXT, " + "qnick_name TEXT, "
					+ "qimage_url TEXT)");
		}
		catch (SQLException e)
		{
			Logger.log(TAG, e.toString());
		}
		// This runs after the catch, so the message is logged even when creation failed.
		Logger.log(TAG, "Create Table.......QQLogininfo");
	}

	public static void createWxLogininfo(SQLiteDatabase db)
	{
		try
		{
			db.execSQL("CREATE TABLE IF NOT EXISTS wx_login("
					+ "open_id TEXT primary key, " + "refresh_token TEXT, "
					+ "nick_name TEXT, " + "img_url TEXT, " + "acc_level TEXT, "
					+ "access_token TEXT, " + "refresh_time INTEGER, "
					+ "expire_in INTEGER, " + "biz TEXT, "
					+ "wxnick_name TEXT, " + "wximg_url TEXT)");
		}
		catch (SQLException e)
		{
			Logger.log(TAG, e.toString());
		}
		Logger.log(TAG, "Create Table.......WXLogininfo");
	}

	public static void createGameAccountInfo(SQLiteDatabase db)
	{
		try
		{
			// The composite key lets the same openid appear under several majorOpenid values, but
			// only once under each.
			db.execSQL("CREATE TABLE IF NOT EXISTS game_account_login("
					+ "majorOpenid TEXT ," + "openid TEXT, " + "nick_name TEXT, "
					+ "img_url TEXT, " + "row_create_time INTEGER, " + "acc_level TEXT, "
					+ "access_token TEXT, " + "expire_in INTEGER, " + "refresh_token TEXT,"
					+ "refresh_time INTEGER, " + "account_type TEXT,"
					+ "update_time INTEGER," + "primary key (majorOpenid,openid))");
		}
		catch (SQLException e)
		{
			Logger.log(TAG, e.toString());
		}
		Logger.log(TAG, "Create Table.......QQLogininfo");
	}

	public static void createTables(SQLiteDatabase db)
	{
 		createQQLogininfo(db);
		createWxLogininfo(db);
		createGameAccountInfo(db);
 	}
}
