/*
 * Handles the answer to the save-draft dialog. Either choice leaves the screen, but only after the
 * draft has been saved or deleted.
 */
package com.tencent.sportsgames.activities.subject;

import com.tencent.sportsgames.widget.UpdateDialog;

final class DraftDialogListener implements UpdateDialog.OnClickListener {
	final CreateSubjectActivity activity;

	DraftDialogListener(CreateSubjectActivity activity) {
		this.activity = activity;
	}

    @Override
	public final void onDialogClick(int which) {
        // The positive button saves and the negative button deletes. Any other button value leaves
        // the editor open.
        if (which == UpdateDialog.BUTTON_POSITIVE) {
			activity.saveDraft();
			activity.onBackPressed();
		}
        if (which == UpdateDialog.BUTTON_NEGATIVE) {
			activity.delDraft();
			activity.onBackPressed();
		}
	}
}
