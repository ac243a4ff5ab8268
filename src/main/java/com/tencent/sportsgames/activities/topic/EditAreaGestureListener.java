/*
 * Gesture callbacks for the editing area. Only single tap and long press do anything, and every
 * boolean callback returns false.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tencent.sportsgames.util.ToastHelper;

final class EditAreaGestureListener implements GestureDetector.OnGestureListener {
    final PublishPicActivity activity;

    EditAreaGestureListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap focuses the last child of editLayout and opens the keyboard. When editLayout has
        // no children the tap does nothing.
        if (activity.editLayout.getChildCount() > 0) {
            activity.editLayout.getChildAt(activity.editLayout.getChildCount() - 1).requestFocus();
            activity.showImm();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press shows only a short hint toast and does not change focus or the keyboard.
        ToastHelper.makeToast(activity, "长按光标处复制或黏贴", Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
