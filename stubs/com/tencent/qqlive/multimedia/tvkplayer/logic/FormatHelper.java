// Stand-in for the video player SDK (not served): names of formats and messages for the log.
package com.tencent.qqlive.multimedia.tvkplayer.logic;

public class FormatHelper {
    public String formatName(int kind, int value) {
        return kind + ":" + value;
    }

    public String getFormatName(int kind, int value) {
        return formatName(kind, value);
    }

    public String getFormat(int kind, int value) {
        return formatName(kind, value);
    }

    public String getDescription(int kind, int value) {
        return formatName(kind, value);
    }

    public String getMessageName(int kind, int value) {
        return formatName(kind, value);
    }
}
