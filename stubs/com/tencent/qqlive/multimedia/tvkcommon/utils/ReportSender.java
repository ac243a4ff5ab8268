// Stand-in for the video player SDK's report channel (not served): reports go nowhere, they are
// only logged.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.content.Context;

import java.util.Properties;

public class ReportSender {
    public static void sendReport(Context context, String eventId, Properties properties) {
        Logger2.d("ReportSender", eventId + " " + properties);
    }

    public static void send(Context context, String eventId, Properties properties) {
        sendReport(context, eventId, properties);
    }
}
