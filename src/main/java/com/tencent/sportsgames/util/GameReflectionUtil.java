package com.tencent.sportsgames.util;

import java.util.Arrays;
import java.util.List;

/**
 * Maps a game's channel id to the ids the backend and AMS know it by: its forum, its ad slots
 * (the channel strip and the secondary page) and its AMS game code and app ids.
 */
public class GameReflectionUtil {

    /** The channels with their own ids; a channel's index gives its forum and ad ids. */
    private static final List<String> CHANNELS = Arrays.asList(
            "top", "fifa", "fifaol4", "fifaworld", "nba2k", "nba2kx", "zqnba", "nfsol", "dirt4");

    private static int index(String channelId) {
        return CHANNELS.indexOf(channelId);
    }

    /** The game's forum (circle) id; 0 for an unknown channel and for the headlines. */
    public static int getForumID(String channelId) {
        int i = index(channelId);
        return i > 0 ? 100 + i : 0;
    }

    /** The ad slot of the channel's strip and carousel; 0 when unknown. */
    public static int getAdvID(String channelId) {
        int i = index(channelId);
        return i >= 0 ? 200 + i : 0;
    }

    /** The ad slot whose entries make the channel's secondary page tabs; 0 when unknown. */
    public static int getSecondaryID(String channelId) {
        int i = index(channelId);
        return i >= 0 ? 300 + i : 0;
    }

    /** The AMS game code (server list file and role queries); the app's own for the headlines. */
    public static String getAmsGameID(String channelId) {
        if (channelId == null || "top".equals(channelId)) {
            return "tiyue";
        }
        return channelId;
    }

    /** The game's app id at QQ (type 1) or WeChat (type 2), for AMS role queries. */
    public static String getGameAppID(String channelId, int type) {
        return (type == 2 ? "YOUR_WX_APP_ID_" : "YOUR_QQ_APP_ID_") + getAmsGameID(channelId).toUpperCase();
    }
}
