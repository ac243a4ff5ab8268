/*
 * Focus-change listener bound to a CreateSubjectActivity that takes no action when focus changes.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.View;

final class EmptyFocusListener implements View.OnFocusChangeListener {
	final CreateSubjectActivity activity;

	EmptyFocusListener(CreateSubjectActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
	}
}
