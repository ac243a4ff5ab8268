/*
 * Passes every touch on a view to a shared gesture detector so that EditAreaGestureListener can
 * react to taps and long presses.
 */
package com.tencent.sportsgames.activities.topic;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener2 implements View.OnTouchListener {
    final PublishPicActivity activity;
    final GestureDetectorCompat gestureDetector;

    GestureTouchListener2(PublishPicActivity activity, GestureDetectorCompat gestureDetector) {
        this.activity = activity;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This stops parent views from taking over the rest of the gesture, so the detector
        // receives it whole.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the view's own touch handling in place.
        return false;
    }
}
