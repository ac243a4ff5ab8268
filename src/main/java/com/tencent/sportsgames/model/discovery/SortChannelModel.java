/*
 * Holds an ordered list of game strings plus one extra string read from JSON.
 */
package com.tencent.sportsgames.model.discovery;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * top config
 */

public class SortChannelModel implements Serializable {
    public List<String> gameList;
    /**
     * Bound to the JSON key "default", which is a reserved word in Java.
     */
    @JSONField(name = "default")
    public String top;
}
