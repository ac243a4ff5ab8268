// Stand-in for the video player SDK (not served): makes a player's reports by id.
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

public abstract class ReportFactory {
    public abstract ReportSink createSink(Context context, String id);

    public abstract ExtraReport createExtraReport(Context context, String id);

    public abstract PlayerQualityReport createReport(Context context, String id);
}
