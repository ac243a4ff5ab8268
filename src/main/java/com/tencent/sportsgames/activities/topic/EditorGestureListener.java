/*
 * Gesture callbacks for the publish editor area. A long press shows a toast hint, and a single tap
 * focuses the last child of editLayout and opens the soft keyboard. Each callback that returns a
 * value returns false, so none reports the gesture as consumed.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tencent.sportsgames.util.ToastHelper;

final class EditorGestureListener implements GestureDetector.OnGestureListener {
    final PublishActivity activity;

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        ToastHelper.makeToast(this.activity, "长按光标处复制或黏贴", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // With no children there is nothing to focus, and the tap neither moves focus nor opens
        // the keyboard.
        if (this.activity.editLayout.getChildCount() > 0) {
            this.activity.editLayout.getChildAt(this.activity.editLayout.getChildCount() - 1).requestFocus();
            this.activity.showImm();
        }
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    EditorGestureListener(PublishActivity activity) {
        this.activity = activity;
    }
}
