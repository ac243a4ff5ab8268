package com.tencent.sportsgames.module.report;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.PortalActivity;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Q1: page views are queued on the device and uploaded when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class TyeReportTest extends ShellTestBase {

    // Q1: a page seen is queued with its id and the reader ("yk" logged out); the next start sends the queue.
    @Test
    public void pageViewsAreQueuedThenUploadedAtTheNextStart() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        JSONArray row = JSON.parseArray(SharedPreferencesUtil.getInstance()
                .getString(TyeReportConstants.HTTP_REQUEST_REPORT_LIST)).getJSONArray(0);
        assertEquals("65", row.getString(0));
        assertEquals("yk", row.getString(1));
        Robolectric.buildActivity(PortalActivity.class).setup();
        assertFalse(SharedPreferencesUtil.getInstance().contains(TyeReportConstants.HTTP_REQUEST_REPORT_LIST));
        waitFor(() -> backendReports("ReportPUV").contains(row.getString(2)));
    }
}
