/*
 * A ListView that stops intercepting a gesture begun on its first row once that gesture looks
 * horizontal, so a sideways-scrolling child there keeps receiving the events. A down event resets
 * state and records the touched row. Move events feed a velocity tracker and make the decision,
 * and an up event releases the tracker.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ListView;

public class HomeListview extends ListView {
	private int downX;
	private int downY;
	private static final int SNAP_VELOCITY = 600;
	private VelocityTracker velocityTracker;
	private boolean isBannerScrolled;
	private int slidePosition;
	private static final int MIN_X = 10;

	public HomeListview(Context context) {
		super(context);
	}

	public HomeListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HomeListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			addVelocityTracker(ev);
			isBannerScrolled = false;
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			slidePosition = pointToPosition(downX, downY);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if(isBannerScrolled){
				// Once the gesture is handed to the child, this returns false for every remaining
				// move until the next down resets the flag.
				return !isBannerScrolled;
			}
			addVelocityTracker(ev);
			// Only row 0 is checked; pointToPosition gives INVALID_POSITION when no row is under
			// the touch, so such touches always fall through to the ListView.
			if (slidePosition == 0) {
				// 横向滑动超过MIN_X且纵向不足MIN_X，或横向速度足够大时，不拦截事件
				if ((Math.abs(ev.getX() - downX) > MIN_X && Math.abs(ev.getY()
						- downY) < MIN_X)
						|| (getScrollVelocity() > SNAP_VELOCITY)) {
					// For example, dx 15 with dy 5 pixels qualifies, as does a horizontal speed
					// above 600 px/s.
					isBannerScrolled = true;
					return !isBannerScrolled;
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			recycleVelocityTracker();
			break;
		}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void addVelocityTracker(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private int getScrollVelocity() {
		// Units of 1000 give pixels per second, matching SNAP_VELOCITY.
		velocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) velocityTracker.getXVelocity();
		return Math.abs(velocity);
	}
}
