// Stand-in for the video player SDK's report channel (not served): reports go nowhere, they are
// only logged.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.content.Context;

import java.util.Properties;

public class BossReporter {
    public static void sendReport(Context context, String eventId, Properties properties) {
        ReportSender.sendReport(context, eventId, properties);
    }
}
