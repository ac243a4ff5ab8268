/*
 * Forwards each log level from the video SDK to the matching android.util.Log method with the same
 * tag and message, and returns 0 from every one. It is registered once in initTVKPlayer, so all
 * SDK logging goes to logcat regardless of the SDK debug flag.
 */
package com.tencent.sportsgames;

import android.util.Log;

import com.tencent.qqlive.multimedia.TVKSDKMgr;

final class TvkLogListener implements TVKSDKMgr.OnLogListener {
    final SportsGamesApplicationLike appLike;

    TvkLogListener(SportsGamesApplicationLike appLike) {
        this.appLike = appLike;
    }

    @Override
    public final int v(String tag, String msg) {
        //如果不想显示VERBOSE等级的日志，可以在这里return
        Log.v(tag, msg);
        return 0;
    }

    @Override
    public final int d(String tag, String msg) {
        //如果不想显示DEBUG等级的日志，可以在这里return
        Log.d(tag, msg);
        return 0;
    }

    @Override
    public final int i(String tag, String msg) {
        //如果不想显示INFO等级的日志，可以在这里return
        Log.i(tag, msg);
        return 0;
    }

    @Override
    public final int w(String tag, String msg) {
        //如果不想显示WARN等级的日志，可以在这里return
        Log.w(tag, msg);
        return 0;
    }

    @Override
    public final int e(String tag, String msg) {
        //屏蔽error日志，可以return此处
        Log.e(tag, msg);
        return 0;
    }
}
