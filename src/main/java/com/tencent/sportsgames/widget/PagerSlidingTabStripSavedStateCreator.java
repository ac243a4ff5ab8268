package com.tencent.sportsgames.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PagerSlidingTabStrip.SavedState from a parcel; newArray must return an array of length
 * n.
 */
final class PagerSlidingTabStripSavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
    @Override
    public final PagerSlidingTabStrip.SavedState[] newArray(final int n) {
        return new PagerSlidingTabStrip.SavedState[n];
    }

    @Override
    public final PagerSlidingTabStrip.SavedState createFromParcel(final Parcel parcel) {
        return new PagerSlidingTabStrip.SavedState(parcel);
    }
}
