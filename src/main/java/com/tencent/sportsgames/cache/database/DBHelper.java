/*
 * Read helpers that run SQL through DataBaseHelper.dbRawQuery with the application context and
 * turn the cursor into one string, one row map or a list of row maps. Failures are caught rather
 * than thrown and end in a null return. Most failure paths also record errCode and errMsg, which
 * no method here ever resets, so a value can remain from an earlier call. Row maps use column
 * names lower-cased in the default locale and read every value as a string. getValue, query and
 * getOneRow close the cursor they use, while getCursor hands its cursor to the caller.
 */
package com.tencent.sportsgames.cache.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.util.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DBHelper {
    public int errCode = 0;
    public String errMsg = "";
    private final static String LOG_TAG = DBHelper.class.getName();

    public DBHelper() {
    }

    /**
     * Returns an open cursor that the caller must close, or null on failure after setting errCode
     * 1002 and errMsg to the tag plus the stack trace.
     */
    public Cursor getCursor(Context context, String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.dbRawQuery(context, sql, selectionArgs);
        } catch (Throwable e) {
            errCode = 1002;
            errMsg = LOG_TAG + "|query|" + ToolUtil.getStackTraceString(e);
            Log.e(LOG_TAG, errMsg);
        }
        return cursor;
    }

    public String getValue(String sql) {
        return getValue(sql, (String[]) null);
    }

    /**
     * Returns the first column of the first row as a string, e.g. "3" for a count query. Returns
     * null when there is no row, when the query fails (errCode 1002) or when reading fails
     * (errCode 1004).
     */
    public String getValue(String sql, String[] selectionArgs) {
        Cursor cursor = getCursor(SportsGamesApplicationLike.getMyApplicationContext(), sql, selectionArgs);
        if(cursor == null)
            return null;
        String result = null;
        try {
            if (cursor.moveToNext()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            errCode = 1004;
            errMsg = LOG_TAG + "|getValue|" + ToolUtil.getStackTraceString(e);
            Log.e(LOG_TAG, errMsg);
        } finally {
            cursor.close();
        }
        return result;
    }

    public String getValue(String sql, String selectionArg) {
        return this.getValue(sql, new String[]{selectionArg});
    }

    /**
     * Returns one map per row, an empty list when no row matches, or null on failure. A failed
     * query only prints its stack trace and leaves errCode as it was. A read failure sets errCode
     * 1005 and discards the rows already read.
     */
    public ArrayList<HashMap<String, String>> query(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.dbRawQuery(SportsGamesApplicationLike.getMyApplicationContext(), sql, selectionArgs);
        }catch (Throwable e){
            e.printStackTrace();
        }
        if(cursor == null)
            return null;
        ArrayList<HashMap<String, String>> arrayList = new ArrayList();
        int columnCount;
        HashMap<String, String> hashMap;
        try {
            while (cursor.moveToNext()) {
                hashMap = new HashMap();
                columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    // Columns whose names differ only in case share one key and the later column
                    // wins; e.g. Name and NAME both end up under name.
                    hashMap.put(cursor.getColumnName(i).toLowerCase(Locale.getDefault()), cursor.getString(i));
                }
                arrayList.add(hashMap);
            }
        } catch (Exception e) {
            errCode = 1005;
            errMsg = LOG_TAG + "|query|" + ToolUtil.getStackTraceString(e);
            Log.e(LOG_TAG, errMsg);
            arrayList = null;
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    public ArrayList<HashMap<String, String>> query(String sql) {
        return this.query(sql, (String[]) null);
    }

    public ArrayList<HashMap<String, String>> query(String sql, String selectionArg) {
        return this.query(sql, new String[]{selectionArg});
    }

    /**
     * The int is bound as its decimal string, e.g. 7 is bound as "7".
     */
    public ArrayList<HashMap<String, String>> query(String sql, int selectionArg) {
        return this.query(sql, new String[]{String.valueOf(selectionArg)});
    }

    /**
     * Uses the same mapping as query, but only for the first row. Returns null when there is no
     * row, when getCursor fails (errCode 1002) or when reading fails (errCode 1003).
     */
    public HashMap<String, String> getOneRow(String sql, String[] selectionArgs) {
        HashMap<String, String> hashMap = null;
        Cursor cursor = getCursor(SportsGamesApplicationLike.getMyApplicationContext(), sql, selectionArgs);
        if(cursor == null)
            return null;
        int columnCount;
        try {
            if (cursor.moveToNext()) {
                hashMap = new HashMap();
                columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    hashMap.put(cursor.getColumnName(i).toLowerCase(Locale.getDefault()), cursor.getString(i));
                }
            }
        } catch (Exception e) {
            errCode = 1003;
            errMsg = LOG_TAG + "|query|" + ToolUtil.getStackTraceString(e);
            Log.e(LOG_TAG, errMsg);
        } finally {
            cursor.close();
        }
        return hashMap;
    }

    public HashMap<String, String> getOneRow(String sql, String selectionArg) {
        return this.getOneRow(sql, new String[]{selectionArg});
    }

    public HashMap<String, String> getOneRow(String sql, int selectionArg) {
        return this.getOneRow(sql, new String[]{String.valueOf(selectionArg)});
    }

    public HashMap<String, String> getOneRow(String sql) {
        return this.getOneRow(sql, (String[]) null);
    }

}
