/*
 * Sets the picture view's height from its measured width, keeping a 335:140 shape.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.ViewGroup;

final class PhotoHeightAdjuster implements Runnable {
	final CreateSubjectActivity activity;

	PhotoHeightAdjuster(CreateSubjectActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void run() {
		ViewGroup.LayoutParams lp = activity.selectPhotoView.getLayoutParams();
		// Height is width × 140 / 335 in integer math. For example, a width of 670 gives a height
		// of 280.
		lp.height = activity.selectPhotoView.getMeasuredWidth() * 140 / 335;
		activity.selectPhotoView.setLayoutParams(lp);
	}
}
