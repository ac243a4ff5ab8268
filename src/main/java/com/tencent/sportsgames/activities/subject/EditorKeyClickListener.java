/*
 * Sends RichEditText key events to CreateSubjectActivity.editTextKeyClick and returns its result,
 * which tells the widget whether the key was handled.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class EditorKeyClickListener implements RichEditText.OnKeyClick {
	final CreateSubjectActivity activity;

	EditorKeyClickListener(CreateSubjectActivity activity) {
		this.activity = activity;
	}

    @Override
	public final boolean onKeyClick(View v, int keyCode, KeyEvent event) {
		return activity.editTextKeyClick(v, keyCode, event);
	}
}
