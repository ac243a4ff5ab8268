package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.widget.UpdateDialog;

final class DraftDialogListener implements UpdateDialog.OnClickListener {
    final PublishActivity activity;

    @Override
    public final void onDialogClick(int which) {
        // The positive button saves the draft and the negative one deletes it; both then leave
        // through onBackPressed. Other values do nothing.
        if (which == UpdateDialog.BUTTON_POSITIVE) {
            this.activity.saveDraft();
            this.activity.onBackPressed();
        }
        if (which == UpdateDialog.BUTTON_NEGATIVE) {
            this.activity.delDraft();
            this.activity.onBackPressed();
        }
    }

    DraftDialogListener(PublishActivity activity) {
        this.activity = activity;
    }
}
