// Stand-in for the video player SDK (not served): the quality report of loop playback, under its
// command boss_cmd_loop.
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

public class LoopReport extends PlayerQualityReport {
    public LoopReport(Context context) {
        super(context, "boss_cmd_loop");
    }
}
