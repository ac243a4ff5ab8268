// Stand-in for the video player SDK (not served): number parsing with a default.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

public class NumberParser {
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
