/*
 * Passes touch events on an editor view to a shared gesture detector. It also stops the parent
 * from taking over the touch stream.
 */
package com.tencent.sportsgames.activities.subject;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
	final CreateSubjectActivity activity;
	final GestureDetectorCompat gestureDetector;

	GestureTouchListener(CreateSubjectActivity activity, GestureDetectorCompat gestureDetector) {
		this.activity = activity;
		this.gestureDetector = gestureDetector;
	}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Tells the parent not to intercept this touch sequence, so a scrolling container cannot
        // take the gesture.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        // Returns false so the view still gets its normal touch handling, such as cursor
        // placement.
        return false;
    }
}
