// Stand-in for the video player SDK (not served): the quality report of VOD playback, under its
// command boss_cmd_vod.
package com.tencent.qqlive.multimedia.tvkplayer.report;

import android.content.Context;

public class VodReport extends PlayerQualityReport {
    public VodReport(Context context) {
        super(context, "boss_cmd_vod");
    }
}
