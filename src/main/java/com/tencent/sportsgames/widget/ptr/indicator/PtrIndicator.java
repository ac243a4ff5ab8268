package com.tencent.sportsgames.widget.ptr.indicator;

/**
 * How far the content of a PtrFrameLayout is pulled down, and whether that is enough to refresh
 * (the header's height times ratioOfHeaderToRefresh).
 */
public class PtrIndicator {
    public static final int POS_START = 0;
    private int mCurrentPos = 0;
    private int mLastPos = 0;
    private int mHeaderHeight;
    private float mRatioOfHeaderToRefresh = 1.2f;
    private float mLastMoveY;
    private boolean mUnderTouch;

    public void onPressDown(float y) {
        mUnderTouch = true;
        mLastMoveY = y;
    }

    public void onRelease() {
        mUnderTouch = false;
    }

    public boolean isUnderTouch() {
        return mUnderTouch;
    }

    /** The finger's move since the last event, damped by half. */
    public float onMove(float y) {
        float offset = (y - mLastMoveY) / 2f;
        mLastMoveY = y;
        return offset;
    }

    public void setCurrentPos(int current) {
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public int getOffsetToRefresh() {
        return (int) (mHeaderHeight * mRatioOfHeaderToRefresh);
    }

    public boolean isInStartPosition() {
        return mCurrentPos == POS_START;
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= getOffsetToRefresh();
    }
}
