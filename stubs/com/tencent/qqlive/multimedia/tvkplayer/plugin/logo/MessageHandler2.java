// Stand-in for the video player SDK (not served): the messages of the logo drawing thread.
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

public class MessageHandler2 {
    public static final int START = 1;
}
