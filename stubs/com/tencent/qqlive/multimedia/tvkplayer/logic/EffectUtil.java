// Stand-in for the video player SDK (not served): video effects (HDR, enhancement, DRM, HEVC). No
// effect engine, HEVC or DRM decoder can be had, so none is asked for or applied.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.CgiFacade;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.renderview.TVKPlayerVideoView;

import java.util.HashMap;
import java.util.Map;

public class EffectUtil {
    public static Map<String, String> getRequestParamsMap(String definition, int sysLevel) {
        return new HashMap<>();
    }

    /**
     * A context and a video with an id are needed; a URL play (type 5) needs no id.
     */
    public static boolean isParamValid(Context context, TVKPlayerVideoInfo videoInfo) {
        return context != null && videoInfo != null
                && (videoInfo.getPlayType() == 5 || !TextUtils.isEmpty(videoInfo.getVid()));
    }

    public static boolean isVideoInfoValid(Context context, TVKPlayerVideoInfo videoInfo) {
        return isParamValid(context, videoInfo);
    }

    public static void applyBaseConfig(TVKPlayerVideoInfo videoInfo) {
    }

    public static void applyExtraConfig(TVKPlayerVideoInfo videoInfo) {
    }

    public static void applyTrackConfig(TVKPlayerVideoInfo videoInfo, String trackName, long startTime) {
    }

    public static void applyVideoViewConfig(Context context, TVKPlayerVideoInfo videoInfo, TVKPlayerVideoView view, boolean forceH264) {
    }

    public static void configureVodPlayback(Context context, TVKPlayerVideoInfo videoInfo, TVKPlayerVideoView view, boolean forceH264) {
    }

    /**
     * The user data the download proxy keeps: the user's uin and whether they are a VIP.
     */
    public static Map<String, Object> buildUserData(TVKUserInfo userInfo) {
        Map<String, Object> data = new HashMap<>();
        if (userInfo != null) {
            data.put("uin", userInfo.getUin());
            data.put("vip", userInfo.isVip());
        }
        return data;
    }

    public static void fillParams(CgiFacade cgi, Map<String, Object> params) {
    }

    public static void fillReportParams(CgiFacade cgi, Map params) {
    }

    public static void fillProxyParams(CgiFacade cgi, Map<String, Object> params) {
    }

    public static int getHevcLevel(TVKPlayerVideoInfo videoInfo, String definition, boolean forceH264) {
        return 0;
    }

    public static int getHevcLevel(String definition, int level) {
        return 0;
    }

    public static int computeHevcLevel(TVKPlayerVideoInfo videoInfo, String definition, boolean forceH264) {
        return 0;
    }

    public static int checkHevcCapability(String definition, int effect) {
        return 0;
    }

    public static int getDrmCapability(TVKPlayerVideoInfo videoInfo, boolean autoPlay) {
        return 0;
    }

    public static boolean hasVideoEffect(TVKVideoInfo videoInfo) {
        return false;
    }

    public static boolean isEffectVideo(TVKVideoInfo videoInfo) {
        return false;
    }
}
