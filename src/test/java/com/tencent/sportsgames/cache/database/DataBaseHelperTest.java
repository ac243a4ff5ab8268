package com.tencent.sportsgames.cache.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The app's database of sign-ins and game accounts. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private static ContentValues gameAccount(String major, String openid) {
        ContentValues values = new ContentValues();
        values.put("majorOpenid", major);
        values.put("openid", openid);
        return values;
    }

    @Test
    public void aBatchThatFailsAndIsRolledBackReportsTheFailure() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // one game account under two major accounts
        DataBaseHelper.dbInsert(context, "game_account_login", gameAccount("M1", "G1"));
        DataBaseHelper.dbInsert(context, "game_account_login", gameAccount("M2", "G1"));
        // a new account, then an update by openid that would make the two rows one
        long result = DataBaseHelper.dbBatchInsertOrUpdate(context, "game_account_login",
                Arrays.asList(gameAccount("M1", "G2"), gameAccount("M1", "G1")), "openid");

        assertEquals(-1, result);
        Cursor saved = DataBaseHelper.dbRawQuery(context, "SELECT openid FROM game_account_login WHERE openid = ?", new String[]{"G2"});
        assertEquals(0, saved.getCount());
        saved.close();
    }
}
