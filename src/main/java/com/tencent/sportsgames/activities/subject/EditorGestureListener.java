/*
 * Turns gestures on the editor area into editor actions. A single tap moves focus to the last
 * editor in editLayout and shows the soft keyboard. A long press shows a hint toast. Every other
 * gesture callback does nothing.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tencent.sportsgames.util.ToastHelper;

final class EditorGestureListener implements GestureDetector.OnGestureListener {
	EditorGestureListener(CreateSubjectActivity activity) {
		this.activity = activity;
	}

	final CreateSubjectActivity activity;

    @Override
	public final boolean onDown(MotionEvent e) {
        // Returns false for touch-down, so this listener does not claim the gesture.
        return false;
	}

    @Override
	public final void onShowPress(MotionEvent e) {
	}

    @Override
	public final boolean onSingleTapUp(MotionEvent e) {
		// The tap does nothing when editLayout has no children.
		if (activity.editLayout.getChildCount() > 0) {
			activity.editLayout.getChildAt(activity.editLayout.getChildCount() - 1).requestFocus();
			activity.showImm();
		}
        return false;
    }

    @Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
	}

    @Override
	public final void onLongPress(MotionEvent e) {
		// The toast tells the user to long-press at the cursor to copy or paste.
		ToastHelper.makeToast(activity, "长按光标处复制或黏贴", Toast.LENGTH_SHORT);
	}

    @Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
	}
}
