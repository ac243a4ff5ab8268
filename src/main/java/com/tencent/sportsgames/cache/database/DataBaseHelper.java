/*
 * Wraps one shared SQLiteOpenHelper behind static insert, update, delete, execute and query
 * methods. Each operation takes a reference through getInstance and gives it back through release
 * in a finally block. getInstance counts holders under INSTANCE_LOCK and creates the helper when
 * none exists. The helper is closed and cleared once the count drops back to zero. onCreate and
 * onUpgrade both build the tables through TableCreater. The single-statement methods log and
 * rethrow errors, while the batch methods catch errors inside their transaction and report them in
 * their return values.
 */
package com.tencent.sportsgames.cache.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tencent.sportsgames.constant.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Number of operations currently holding the shared helper: getInstance raises it, release
     * lowers it, and the drop to zero closes the helper.
     */
    private volatile static int count = 0;
    /**
     * Null before first use and after the last holder releases it; volatile so the unlocked check
     * in release sees the latest write.
     */
    private volatile static DataBaseHelper databaseHelper = null;
    private final static Object INSTANCE_LOCK = new Object();
    private static String DB_NAME = DBConstant.DATABASENAME;
    private final static int DATABASE_VERSION = AppConstants.DATABASE_VERSION;

    /**
     * Private, so instances come only from getInstance and cleanOnAppStart.
     */
    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    /**
     * Increments first, then resets the count to 1 when it creates a helper, so a new helper
     * starts with exactly this caller's reference. E.g. count 2 with a live helper becomes 3,
     * while any count with no helper becomes 1.
     */
    private static DataBaseHelper getInstance(Context context) {
        synchronized (INSTANCE_LOCK) {
            count++;
            if (databaseHelper == null) {
                databaseHelper = new DataBaseHelper(context);
                count = 1;
            }
        }
        return databaseHelper;
    }

    /**
     * Gives back one reference. Only the holder that takes count from 1 to 0 closes and clears the
     * helper, so the next caller gets a new one. With no helper this does nothing and leaves count
     * as it is.
     */
    private static void release() {
        if(databaseHelper == null)
            return;
        synchronized (INSTANCE_LOCK) {
            if (databaseHelper != null && --count == 0) {
                databaseHelper.close();
                databaseHelper = null;
            }
        }
    }

    /**
     * The writable database; when it cannot be opened, the reference taken by getInstance is
     * released before the error goes on.
     */
    private static SQLiteDatabase openWritable(DataBaseHelper dataBaseHelper) {
        try {
            return dataBaseHelper.getWritableDatabase();
        } catch (RuntimeException e) {
            // The batch callers open the database before their try/finally, so without this
            // release the count would stay raised after a failed open.
            release();
            throw e;
        }
    }

    /**
     * Creates a helper and closes it right away, when the application starts.
     */
    public static void cleanOnAppStart(Context context) {
        synchronized (INSTANCE_LOCK) {
            // Uses a separate helper, so count and the shared instance are untouched; holding the
            // lock keeps it from overlapping the shared helper's creation or release.
            new DataBaseHelper(context).close();
        }
    }

    /**
     * Call this method when exiting the application.
     */
    public static void releaseOnExit() {
        // Closes only when no reference is held; otherwise the last release closes it.
        synchronized (INSTANCE_LOCK) {
            if (databaseHelper != null && count <= 0) {
                databaseHelper.close();
                databaseHelper = null;
            }
        }
    }

    /**
     * Returns the new row id from insertOrThrow. Any error, such as a constraint violation, is
     * logged and rethrown after the reference is released.
     */
    public static long dbInsert(Context context, String table, ContentValues values) throws Throwable {
        long result = 0;
        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);
        try {
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            result = db.insertOrThrow(table, null, values);
        } catch (Throwable e) {
            Log.e("dbInsert", e.getMessage());
            throw e;
        } finally {
            DataBaseHelper.release();
        }
        return result;
    }

    public static List<Boolean> dbBatchInsert(Context context, String table, List<ContentValues> contentValues) {
        // With a null key no duplicate check runs, so every row is tried.
        return dbBatchInsert(context, table, contentValues, null);
    }

    /**
     * Returns one Boolean per input row, in order, or null for a null or empty list. With keyName
     * set, a row whose key value already exists is skipped and reported false, and a row without
     * the key is always inserted. A failing row is reported false and the loop continues. E.g. key
     * values a, b, a with only b already stored give true, false, false.
     */
    public static List<Boolean> dbBatchInsert(Context context, String table, List<ContentValues> contentValues, String keyName) {
        List<Boolean> res = null;
        if (contentValues != null && contentValues.size() > 0) {
            res = new ArrayList<Boolean>();
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);
            SQLiteDatabase db = openWritable(dataBaseHelper);
            db.beginTransaction();
            try {
                for (ContentValues contentValue : contentValues) {
                    boolean result = false;
                    String value = null;
                    try {
                        value = contentValue.getAsString(keyName);
                        // The check runs inside the same transaction, so a key inserted by an
                        // earlier row of this batch counts as existing.
                        if (!contentValue.containsKey(keyName) || !dataBaseHelper.existsRecordInTable(db, table, keyName, value)) {
                            result = db.insert(table, null, contentValue) > 0;
                        }
                    } catch (Throwable e) {
                        result = false;
                    }
                    res.add(result);
                }
                // Reached even when some rows failed, because per-row errors are caught above, so
                // the rows that did insert are committed.
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                Log.e("dbInsert", e.getMessage());
            } finally {
                db.endTransaction();
                DataBaseHelper.release();
            }
        }
        return res;
    }

    /**
     * Updates rows whose keyName value exists and inserts the rest, in one transaction that any
     * error rolls back, and then -1 is returned. Otherwise returns only the last operation's
     * result: a row count after update, a row id or -1 after insert, 0 for empty input.
     */
    public static long dbBatchInsertOrUpdate(Context context, String table, List<ContentValues> contentValues, String keyName) {
        long result = 0;
        if (contentValues != null && contentValues.size() > 0) {
            DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);
            SQLiteDatabase db = openWritable(dataBaseHelper);
            db.beginTransaction();
            try {
                for (ContentValues contentValue : contentValues) {
                    String value = contentValue.getAsString(keyName);
                    // A row holding the key is updated by matching the key column; e.g. key id
                    // with value 5 updates WHERE id = ? with "5" bound. A row without the key is
                    // inserted.
                    if (contentValue.containsKey(keyName) && dataBaseHelper.existsRecordInTable(db, table, keyName, value)) {
                        result = db.update(table, contentValue, keyName + " = ?", new String[]{value});
                    } else {
                        // insert reports failure by returning -1 instead of throwing, so a failed
                        // insert neither stops the loop nor rolls back the batch.
                        result = db.insert(table, null, contentValue);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                Log.e("dbInsert", e.getMessage());
                result = -1;
            } finally {
                db.endTransaction();
                DataBaseHelper.release();
            }
        }
        return result;
    }

    /**
     * Runs one statement that returns no rows; errors are logged and rethrown after the reference
     * is released.
     */
    public static void dbExecuteSQL(Context context, String sql) throws Throwable {
        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);
        try {
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Throwable e) {
            Log.e("dbExecuteSQL1", e.getMessage());
            throw e;
        } finally {
            DataBaseHelper.release();
        }
    }

    public static void dbExecuteSQL(Context context, String sql, Object[] bindArgs) throws Throwable {
        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);
        try {
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            db.execSQL(sql, bindArgs);
        } catch (Throwable e) {
            Log.e("dbExecuteSQL2", e.getMessage());
            throw e;
        } finally {
            DataBaseHelper.release();
        }
    }

    /**
     * Returns the number of rows changed.
     */
    public static int dbUpdate(Context context, String table, ContentValues values, String where, String[] whereArgs) throws Throwable {
        int rows = 0;
        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);
        try {
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            rows = db.update(table, values, where, whereArgs);
        } catch (Throwable e) {
            Log.e("dbUpdate", e.getMessage());
            throw e;
        } finally {
            DataBaseHelper.release();
        }
        return rows;
    }

    /**
     * The null where clause writes values to every row of the table; returns how many rows
     * changed.
     */
    public static int dbUpdates(final Context context,final String table,final ContentValues values) throws Throwable{
        int result=0;
        DataBaseHelper dataBaseHelper=DataBaseHelper.getInstance(context);
        try{
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            result =db.update(table, values, null, null);
        }catch (Throwable e){
            Log.e("dbUpdate", e.getMessage());
            throw e;
        }finally {
            DataBaseHelper.release();
        }
        return result;
    }


    /**
     * Returns the number of rows deleted; errors are logged and rethrown after release.
     */
    public static int dbDelete(Context context, String table, String where, String[] whereArgs) throws Throwable {
        int rows = 0;
        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);
        try {
            SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
            rows = db.delete(table, where, whereArgs);
        } catch (Throwable e) {
            Log.e("dbDelete", e.getMessage());
            throw e;
        } finally {
            DataBaseHelper.release();
        }
        return rows;
    }

    /**
     * Reads through the readable database and returns an open cursor that the caller must close;
     * any error is logged and rethrown after release.
     */
    public static Cursor dbRawQuery(Context context, String sql, String[] selectionArgs) throws Throwable {
        Cursor cursor = null;
        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(context);
        try {
            SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
            cursor = db.rawQuery(sql, selectionArgs);
            // getCount makes the query run now, while this call still holds its reference, so SQL
            // errors surface here rather than at the caller's first read.
            cursor.getCount();
        } catch (Throwable e) {
            Log.e("dbRawQuery", e.getMessage());
            throw e;
        } finally {
            DataBaseHelper.release();
        }
        return cursor;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        TableCreater.createTables(db);
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * Any version increase reruns table creation rather than per-version steps. Errors are only
     * printed, so the open still completes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            try {
                upgradeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void upgradeDb(SQLiteDatabase database) {
        TableCreater.createTables(database);
    }


    private boolean existsColumnInTable(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //Query no rows; only the column names of the result are needed
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            //getColumnIndex(String columnName) This method: Returns the zero-based index of the given column name, or -1 if the column does not exist.
            result = cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            Log.e("existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * True when at least one row has the column equal to value. Table and column names are joined
     * into the SQL text, while value is bound. Any error gives false, and the batch callers then
     * insert; e.g. a key present with a null value cannot be bound, so the row is inserted.
     */
    private boolean existsRecordInTable(SQLiteDatabase db, String tableName, String where, String value) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT " + where + " FROM " + tableName + " WHERE " + where + " = ?", new String[]{value});
            result = (cursor.getCount() > 0);
        } catch (Exception e) {
            Log.e("existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }
}
