// Stand-in for the Weex SDK (old 0.1x API), which no registry serves: a host, not a renderer.
package com.taobao.weex.appfram.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/** The database behind the pages' local storage: table default_wx_storage. */
public class WXSQLiteOpenHelper extends SQLiteOpenHelper {
    public WXSQLiteOpenHelper(Context context) {
        super(context, "WXStorage", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS default_wx_storage (key TEXT PRIMARY KEY, value TEXT NOT NULL,"
                + " timestamp TEXT NOT NULL, persistent INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The open database, or null when it can't be opened. */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            return null;
        }
    }
}
