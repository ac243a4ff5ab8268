/*
 * Throttles clicks by dropping any click that comes within a given delay of the last accepted one.
 */
package com.tencent.sportsgames.util;

public class ClickEffectUitl {
    private static ClickEffectUitl util;

    public static ClickEffectUitl getInstance() {
        if (util == null) {
            util = new ClickEffectUitl();
        }
        return util;
    }

    /**
     * Static, so every caller shares one last-click time, whatever instance or delay they use.
     */
    private static long lastClick = 0;

    public boolean isEffectiveClick(long delay) {
        // With delay 500 and the last accepted click at 1000, a click at 1400 is rejected and one
        // at 1600 is accepted.
        if (System.currentTimeMillis() - lastClick <= delay) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    private ClickEffectUitl() {
        clear();
    }

    public static void clear(){lastClick = 0;}

}
