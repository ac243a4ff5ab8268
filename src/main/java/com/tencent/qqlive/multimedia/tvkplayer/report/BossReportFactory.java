/*
 * Turns a report id into a quality-report object, picking one of four classes by the id string.
 * Sinks and extra reports are never produced here, so both of those methods always return null.
 */
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

public class BossReportFactory extends ReportFactory {
    @Override // com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactory
    public ReportSink createSink(Context context, String id) {
        return null;
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactory
    public ExtraReport createExtraReport(Context context, String id) {
        return null;
    }

    @Override // com.tencent.qqlive.multimedia.tvkplayer.report.ReportFactory
    public PlayerQualityReport createReport(Context context, String id) {
        // Matching ignores case, so "BOSS_CMD_VOD" picks the same class. Any other id yields null.
        // A null id throws NullPointerException because equalsIgnoreCase is called on it.
        if (id.equalsIgnoreCase("boss_cmd_vod")) {
            return new VodReport(context);
        }
        if (id.equalsIgnoreCase("boss_cmd_live")) {
            return new LiveReport(context);
        }
        if (id.equalsIgnoreCase("boss_cmd_loop")) {
            return new LoopReport(context);
        }
        if (id.equalsIgnoreCase("boss_cmd_vv")) {
            return new PlayVvReporter(context);
        }
        return null;
    }
}
