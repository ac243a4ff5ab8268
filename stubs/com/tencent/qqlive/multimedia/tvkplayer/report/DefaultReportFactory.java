// Stand-in for the video player SDK (not served): the error report's factory; the error report
// server can't be had, so it makes no reports.
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

public class DefaultReportFactory extends ReportFactory {
    @Override
    public ReportSink createSink(Context context, String id) {
        return null;
    }

    @Override
    public ExtraReport createExtraReport(Context context, String id) {
        return null;
    }

    @Override
    public PlayerQualityReport createReport(Context context, String id) {
        return null;
    }
}
