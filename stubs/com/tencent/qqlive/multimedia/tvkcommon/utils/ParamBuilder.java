// Stand-in for the video player SDK (not served): builds a map of event parameters.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder<K, V> {
    private final Map<K, V> map = new HashMap<>();

    public ParamBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }

    public Map<K, V> build() {
        return map;
    }

    public Map<K, V> toMap() {
        return map;
    }

    public Map<K, V> buildMap() {
        return map;
    }

    public Map<K, V> buildParams() {
        return map;
    }

    public Map<K, V> getParams() {
        return map;
    }
}
