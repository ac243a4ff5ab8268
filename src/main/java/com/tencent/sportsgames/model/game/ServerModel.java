/*
 * Holds a server's id and name plus system, channel and role fields. parse fills only serverId and
 * serverName, from keys v and t.
 */
package com.tencent.sportsgames.model.game;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * server model
 */

public class ServerModel implements Serializable {
    public int serverId;        //userful
    public String serverName;

    public int systemId;
    public String systemKey;

    public int channelId;
    public String channelKey;

    public String roleId;

    public void parse(JSONObject o) {
        if (o == null) return;

        // A missing v gives 0.
        this.serverId = o.getIntValue("v");
        this.serverName = o.getString("t");
    }
}
