// Stand-in for the video player SDK (not served): the quality report of live playback, under its
// command boss_cmd_live.
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

public class LiveReport extends PlayerQualityReport {
    public LiveReport(Context context) {
        super(context, "boss_cmd_live");
    }
}
