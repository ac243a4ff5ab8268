/*
 * Handles the navigation bar's left button. When the activity reports unsaved work, it opens the
 * save-draft dialog instead of going back.
 */
package com.tencent.sportsgames.activities.subject;

import com.tencent.sportsgames.widget.NavigationBar;

final class BackButtonListener implements NavigationBar.OnLeftButtonClickListener {
	final CreateSubjectActivity activity;

	BackButtonListener(CreateSubjectActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onClick() {
		if (activity.isNeedSaveDraft()) {
			activity.saveDraftDialog();
		} else {
			activity.onBackPressed();
		}
	}
}
