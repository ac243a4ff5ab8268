/*
 * Holds system and channel identifiers with their names and keys. systemId defaults to -1,
 * channelId to 0 and the strings to empty, while serverModelList starts null.
 */
package com.tencent.sportsgames.model.game;

import java.util.List;

public class PlatModel {
    public int systemId = -1;
    public String systemName = "";
    public String systemKey = "";

    public int channelId = 0;
    public String channelName = "";
    public String channelKey = "";
    public String channelSKey = "";

    public String name = "";
    public String system = "";
    public String channel = "";

    public List<ServerModel> serverModelList;
}
