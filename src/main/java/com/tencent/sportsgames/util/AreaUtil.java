package com.tencent.sportsgames.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.model.game.AreaModel;
import com.tencent.sportsgames.model.game.ServerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses an AMS server list file ("<game>_server_select_utf8.js", whitespace removed): its
 * STD_DATA array holds the servers of a mobile game, or the areas of a PC game.
 */
public class AreaUtil {

    private static JSONArray stdData(String data) {
        Matcher matcher = Pattern.compile("STD_DATA=(\\S*?);").matcher(data);
        return matcher.find() ? JSON.parseArray(matcher.group(1)) : null;
    }

    /**
     * The servers of a mobile game with their platform (system "s") and channel ("c"); null when
     * the file has no STD_DATA. An id that is not a number reads as 0 (system -1).
     */
    public static List<ServerModel> parseMobileAreaData(String data) {
        try {
            JSONArray areaArr = stdData(data);
            if (areaArr == null) {
                return null;
            }
            List<ServerModel> list = new ArrayList<>();
            for (int i = 0; i < areaArr.size(); i++) {
                JSONObject o = areaArr.getJSONObject(i);
                ServerModel serverModel = new ServerModel();
                try {
                    serverModel.serverId = o.getIntValue("v");
                } catch (Exception e) {
                    serverModel.serverId = 0;
                }
                serverModel.serverName = o.getString("t");
                serverModel.systemKey = o.getString("sk");
                serverModel.channelKey = o.getString("ck");
                try {
                    serverModel.channelId = o.getIntValue("c");
                } catch (Exception e) {
                    serverModel.channelId = 0;
                }
                try {
                    serverModel.systemId = o.getIntValue("s");
                } catch (Exception e) {
                    serverModel.systemId = -1;
                }
                list.add(serverModel);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The areas of a PC game; null when the file has no STD_DATA. When the first entry has
     * "opt_data_array" every area lists its servers, otherwise each entry is one server.
     */
    public static List<AreaModel> parsePCAreaData(String data) {
        try {
            JSONArray result = stdData(data);
            if (result == null) {
                return null;
            }
            int level = result.size() > 0 && result.getJSONObject(0).containsKey("opt_data_array") ? 2 : 1;
            List<AreaModel> list = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                AreaModel areaModel = new AreaModel();
                areaModel.parse(result.getJSONObject(i), level);
                list.add(areaModel);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
