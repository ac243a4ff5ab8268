/*
 * Posts a hang-up event and checks what reaches a local recording server: the report method in the
 * query, and a JSON body that holds the table name and an online time derived from the start time
 * passed in.
 */
package com.tencent.sportsgames.helper.tglog;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.network.RecordingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A TGLog event goes up as Forum.ReportTGLog, a hang-up with the seconds the app was in use. */
@RunWith(RobolectricTestRunner.class)
public class TGLogHelperTest {

    @Test
    public void aHangUpCarriesItsOnlineTime() throws Exception {
        // Creating the server also points the app's backend setting at it, so the helper's request
        // lands here. The stop in finally clears that setting even when an assertion fails.
        RecordingServer server = new RecordingServer();
        try {
            // The second argument is a start time in milliseconds, set 61.9 seconds before now.
            TGLogHelper.postTGLog("TiyueUserHangup", System.currentTimeMillis() - 61_900);
            RecordingServer.Request request = server.next(5000);
            assertEquals("Forum*16~ReportTGLog", request.query.get("m"));
            JSONObject row = JSON.parseObject(request.body);
            assertEquals("TiyueUserHangup", row.getString("tglog_table"));
            // The expected online time is fixed by that start time, so a change in how the helper
            // computes it breaks this assertion.
            assertEquals("66", row.getString("OnlineTime"));
        } finally {
            server.stop();
        }
    }
}
