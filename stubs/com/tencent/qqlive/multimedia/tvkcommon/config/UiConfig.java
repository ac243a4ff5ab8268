// Stand-in for the video player SDK (not served): the subtitle layout settings.
package com.tencent.qqlive.multimedia.tvkcommon.config;

/**
 * Public mutable statics, so any write changes them process-wide.
 */
public class UiConfig {
    public static class Subtitle {
        public static int fontScale = 20;
        public static int secondaryFontScale = 16;
        public static int lineSpacing = 4;
        public static int bottomMarginScale = 20;
        public static int sideMarginScale = 20;
        public static int defaultMargin = 20;
        public static int defaultScreenWidth = 1080;
        public static int maxLineLengthCh = 20;
        public static int maxLineLengthEng = 40;
        public static int maxLineLengthThai = 40;
    }
}
