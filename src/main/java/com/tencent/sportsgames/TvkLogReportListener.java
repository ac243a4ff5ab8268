/*
 * Takes the video SDK's log report maps and discards them, because onLogReport has an empty body.
 */
package com.tencent.sportsgames;

import com.tencent.qqlive.multimedia.TVKSDKMgr;

import java.util.Map;

final class TvkLogReportListener implements TVKSDKMgr.OnLogReportListener {
    final SportsGamesApplicationLike appLike;

    TvkLogReportListener(SportsGamesApplicationLike appLike) {
        this.appLike = appLike;
    }

    @Override
    public final void onLogReport(Map<String, String> logMap) {

    }
}
