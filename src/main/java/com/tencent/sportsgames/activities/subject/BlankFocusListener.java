/*
 * Focus-change listener that holds a CreateSubjectActivity reference and does nothing when focus
 * changes.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.View;

final class BlankFocusListener implements View.OnFocusChangeListener {
	final CreateSubjectActivity activity;

	BlankFocusListener(CreateSubjectActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
	}
}
