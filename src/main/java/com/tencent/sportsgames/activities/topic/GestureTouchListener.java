/*
 * Touch listener that hands each event to the given GestureDetectorCompat so taps and long presses
 * can be recognised.
 */
package com.tencent.sportsgames.activities.topic;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final PublishActivity activity;
    final GestureDetectorCompat gestureDetector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Stops the parent from intercepting this touch stream, so a scrolling parent does not
        // take over the gesture.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returning false leaves the event to the view's own handling as well.
        return false;
    }

    GestureTouchListener(PublishActivity publishActivity, GestureDetectorCompat gestureDetectorCompat) {
        this.activity = publishActivity;
        this.gestureDetector = gestureDetectorCompat;
    }
}
