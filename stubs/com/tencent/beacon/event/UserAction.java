// Stand-in for the Beacon analytics SDK (com.tencent.beacon), the maker's service, not rebuilt
// here: it takes the app's calls and keeps the events it is given in memory; nothing is sent.
package com.tencent.beacon.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserAction {
    /** Event ids reported so far, in order. */
    public static final List<String> events = new ArrayList<>();
    public static String appKey, channelId, userId;
    public static Map<String, String> additionalInfo;

    public static void setLogAble(boolean log, boolean detail) {
    }

    public static void initUserAction(Context context) {
    }

    public static void setChannelID(String channel) {
        channelId = channel;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void setAdditionalInfo(Map<String, String> info) {
        additionalInfo = info;
    }

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
                                       Map<String, String> params, boolean isRealTime, boolean isImmediatelyUpload) {
        events.add(eventName);
        return true;
    }
}
