package com.tencent.sportsgames.widget;

import android.graphics.drawable.Drawable;

/**
 * Share targets of the share sheet.
 */
public class SharableAdapter {

    /** One share target: the app that shares, and the label and icon the sheet shows. */
    public static class Sharable {
        public String mPackageName;
        public String mLabel;
        public Drawable mIcon;
    }
}
