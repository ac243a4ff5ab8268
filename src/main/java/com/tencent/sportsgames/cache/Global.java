/*
 * Static slots for two Typeface objects shared across the app; each stays null until assigned.
 */
package com.tencent.sportsgames.cache;

import android.graphics.Typeface;

public class Global {
    public static Typeface TTTGB;
    public static Typeface P4_BASE;
}
