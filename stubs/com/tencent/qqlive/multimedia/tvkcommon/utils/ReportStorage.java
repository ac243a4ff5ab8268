// Stand-in for the video player SDK (not served): reports kept until they are sent, in memory.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ReportStorage {
    private final Map<String, Properties> reports = new LinkedHashMap<>();

    public ReportStorage(Context context, String name) {
    }

    public synchronized void save(String key, Properties properties) {
        reports.put(key, properties);
    }

    public synchronized void remove(String key) {
        reports.remove(key);
    }

    public synchronized void clear() {
        reports.clear();
    }

    public synchronized List<Properties> readAll() {
        return new ArrayList<>(reports.values());
    }
}
