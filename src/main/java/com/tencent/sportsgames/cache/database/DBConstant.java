package com.tencent.sportsgames.cache.database;

/**
 * Database related configuration information
 */

public class DBConstant {
    /**
     * File name for SQLiteOpenHelper; changing it opens a different, new database file.
     */
    public static String DATABASENAME = "daojucity.db";
}
