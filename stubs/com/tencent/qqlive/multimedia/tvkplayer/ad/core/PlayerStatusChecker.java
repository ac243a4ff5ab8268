// Stand-in for the video player SDK's ads (not served): the ad player's states (0 idle, 1 ready,
// 2 playing).
package com.tencent.qqlive.multimedia.tvkplayer.ad.core;

public class PlayerStatusChecker {
    private final int adState;

    public PlayerStatusChecker(int adState) {
        this.adState = adState;
    }

    public static boolean isIdleState(int state) {
        return state == 0;
    }

    public static boolean isPlaying(int state) {
        return state == 2;
    }

    public int getAdState() {
        return adState;
    }

    public boolean isAdReady() {
        return adState == 1;
    }
}
