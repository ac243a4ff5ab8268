package com.tencent.sportsgames.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a parameter map through an Intent or a Bundle (weex_map, weex_value).
 */
public class SerializableHashMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
