package com.tencent.sportsgames.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.mine.AddAddressActivity;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.network.RecordingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens the user sees are kept as page-view rows and go up in one Forum.ReportPUV call. */
@RunWith(RobolectricTestRunner.class)
public class TyeReportTest {
    private RecordingServer server;

    @Before
    public void startServer() throws Exception {
        SportsGamesApplicationLike.logout();
        // the app's stores outlive a test: rows of earlier tests' screens go
        SharedPreferencesUtil.getInstance().removeByKey(TyeReportConstants.HTTP_REQUEST_REPORT_LIST);
        server = new RecordingServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The next page-view upload, null when none comes within the time. */
    private RecordingServer.Request nextUpload(long millis) throws InterruptedException {
        RecordingServer.Request request;
        do {
            request = server.next(millis);
        } while (request != null && !"Forum*16~ReportPUV".equals(request.query.get("m")));
        return request;
    }

    @Test
    public void theScreensSeenAreUploadedOnce() throws Exception {
        Robolectric.setupActivity(LoginActivity.class);
        Robolectric.setupActivity(AddAddressActivity.class); // a screen without a page id is not counted
        TyeReport.doReport();

        JSONArray rows = JSON.parseObject(nextUpload(5000).body).getJSONArray("puv_data");
        assertEquals(1, rows.size());
        assertEquals("65", rows.getJSONArray(0).getString(0));
        assertEquals("yk", rows.getJSONArray(0).getString(1));

        TyeReport.doReport();
        assertNull(nextUpload(300));
    }
}
