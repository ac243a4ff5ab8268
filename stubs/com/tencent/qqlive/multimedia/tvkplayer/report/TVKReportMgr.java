// Stand-in for the video player SDK's "feitian" report (not served): its report server can't be
// had; it hears the player's events and sends nothing.
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

public class TVKReportMgr implements ReportSink, PlayerPlugin {
    public TVKReportMgr(Context context) {
    }

    public void init() {
    }

    @Override
    public void onPlayerEvent(int event, int arg1, int arg2, String extra, Object obj) {
    }
}
