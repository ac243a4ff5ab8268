// Stand-in for the video player SDK (not served): the fields of one report.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import java.util.Properties;

public class ReportParams {
    private final Properties properties = new Properties();

    public void put(String key, Object value) {
        properties.put(key, value == null ? "" : String.valueOf(value));
    }

    public Properties toProperties() {
        return properties;
    }
}
