/*
 * Updates the keyboard toggle icon on each layout change of the watched view. It shows the hide
 * icon while the soft keyboard is up and the show icon otherwise.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.View;

import com.tencent.sportsgames.R;

final class SoftKeyboardLayoutListener implements View.OnLayoutChangeListener {
	final CreateSubjectActivity activity;

	SoftKeyboardLayoutListener(CreateSubjectActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
	                           int oldRight, int oldBottom) {
		// Relies on isSoftShowing reflecting the keyboard state after the layout pass.
		if (activity.isSoftShowing()) {
			activity.immImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.hide_imm));
		} else {
			activity.immImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.show_imm));
		}
	}
}
