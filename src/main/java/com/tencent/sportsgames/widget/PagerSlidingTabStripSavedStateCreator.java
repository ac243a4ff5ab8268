package com.tencent.sportsgames.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PagerSlidingTabStrip.SavedState from a parcel; newArray must return an array of length
 * size.
 */
final class PagerSlidingTabStripSavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
    @Override
    public final PagerSlidingTabStrip.SavedState[] newArray(final int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }

    @Override
    public final PagerSlidingTabStrip.SavedState createFromParcel(final Parcel parcel) {
        return new PagerSlidingTabStrip.SavedState(parcel);
    }
}
