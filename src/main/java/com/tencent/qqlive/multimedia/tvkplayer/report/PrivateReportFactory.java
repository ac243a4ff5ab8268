/*
 * Builds report sinks for two ids and returns null for every other request. Extra reports and
 * quality reports are never produced here.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;

public class PrivateReportFactory extends ReportFactory {
    @Override // com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactory
    public ReportSink createSink(Context context, String id) {
        // "feitian_report" gets a TVKReportMgr that is initialised before it is returned.
        // "private_report" yields a PlayerParamReportMgr only while the is_private_data_report
        // config flag is true, and null otherwise, just as an unknown id does.
        if (id.equalsIgnoreCase("feitian_report")) {
            TVKReportMgr mgr = new TVKReportMgr(context);
            mgr.init();
            return mgr;
        } else if (id.equalsIgnoreCase("private_report")) {
            if (TVKMediaPlayerConfig.PlayerConfig.is_private_data_report.getValue().booleanValue()) {
                return new PlayerParamReportMgr(context);
            }
            return null;
        } else {
            return null;
        }
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactory
    public ExtraReport createExtraReport(Context context, String id) {
        return null;
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactory
    public PlayerQualityReport createReport(Context context, String id) {
        return null;
    }
}
