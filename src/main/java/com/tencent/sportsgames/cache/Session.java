package com.tencent.sportsgames.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide values handed between screens (the open web page's share title, picture, text and
 * link). Nothing is persisted; exit cleans it up.
 */
public class Session {
    private static final Session session = new Session();
    private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

    private Session() {
    }

    public static Session getSession() {
        return session;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    public void cleanUpSession() {
        values.clear();
    }
}
