package com.tencent.sportsgames.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The banner pager at the top of the headlines list. While the finger moves more sideways than
 * up or down, the list around it may not take the gesture, so the banner can be swiped.
 */
public class DiscoveryTopViewPager extends ViewPager {
    private float mDownX, mDownY;

    public DiscoveryTopViewPager(Context context) {
        super(context);
    }

    public DiscoveryTopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY));
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
