// Stand-in for the video player SDK (not served): builds the properties of one report.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import java.util.Properties;

public class PropertiesBuilder {
    private final Properties properties = new Properties();

    public PropertiesBuilder put(String key, Object value) {
        properties.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public Properties build() {
        return properties;
    }
}
