/*
 * Forwards key events from a RichEditText to the activity's editTextKeyClick. Its return value
 * tells the widget whether the key was consumed.
 */
package com.tencent.sportsgames.activities.subject;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class EditorKeyClickHandler implements RichEditText.OnKeyClick {
    EditorKeyClickHandler(CreateSubjectActivity activity) {
		this.activity = activity;
	}

	final CreateSubjectActivity activity;

    @Override
	public final boolean onKeyClick(View v, int keyCode, KeyEvent event) {
		return activity.editTextKeyClick(v, keyCode, event);
	}
}
