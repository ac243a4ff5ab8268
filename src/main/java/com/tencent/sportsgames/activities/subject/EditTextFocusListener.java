/*
 * Keeps the activity's current editor pointed at the last editor in editLayout whenever a watched
 * view gains focus.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class EditTextFocusListener implements View.OnFocusChangeListener {
	EditTextFocusListener(CreateSubjectActivity activity) {
		this.activity = activity;
	}

	final CreateSubjectActivity activity;

    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Focus loss and an empty layout are ignored. The cast assumes the last child of
		// editLayout is a RichEditText.
		if (hasFocus && activity.editLayout.getChildCount() > 0) {
			activity.curEditText = (RichEditText) activity.editLayout.getChildAt(activity.editLayout.getChildCount() - 1);
		}
	}
}
