// Stand-in for flexbox-layout on the support library (com.google.android:flexbox 1.0), which no
// registry serves here (the served 3.x is androidx-based):
// whether items that don't fit a line wrap onto the next one.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
