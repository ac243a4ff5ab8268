/*
 * Builds an area and its server list from a fastjson object. In mode 2, parse reads the object as
 * an area and turns each "opt_data_array" entry into a ServerModel. In any other mode, it treats
 * the object as a single server in a one-element list. Either way, the new list replaces the
 * stored one through setServerModelList.
 */
package com.tencent.sportsgames.model.game;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * config model
 */

public class AreaModel implements Serializable {
    public int areaId;      // userful
    public String areaName;
    private List<ServerModel> serverModelList;

    public List<ServerModel> getServerModelList() {
        return serverModelList;
    }

    public void setServerModelList(List<ServerModel> serverModelList) {
        this.serverModelList = serverModelList;
    }

    /**
     * area 1:no server 2: has server info
     */
    public void parse(JSONObject o, int area) {
        if (o == null) return;

        // In mode 2, keys v and t give the area id and name. getIntValue yields 0 when v is
        // absent.
        if (area == 2) {
            areaId = o.getIntValue("v");
            areaName = o.getString("t");

            JSONArray array = o.getJSONArray("opt_data_array");
            // When the array is missing, the server list is left as it was rather than cleared.
            if (array != null) {
                List<ServerModel> serverModelList = new ArrayList<ServerModel>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject ser = array.getJSONObject(i);
                    ServerModel serverModel = new ServerModel();
                    serverModel.parse(ser);
                    serverModelList.add(serverModel);
                }

                setServerModelList(serverModelList);
            }

        } else {
            // Any other area value, such as 1, treats o itself as the server and leaves areaId and
            // areaName untouched.
            List<ServerModel> serverModelList = new ArrayList<ServerModel>();
            ServerModel serverModel = new ServerModel();
            serverModel.parse(o);
            serverModelList.add(serverModel);
            setServerModelList(serverModelList);
        }
    }
}
