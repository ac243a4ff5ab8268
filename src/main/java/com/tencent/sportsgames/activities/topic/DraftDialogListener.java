package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.widget.UpdateDialog;

final class DraftDialogListener implements UpdateDialog.OnClickListener {
    final PublishActivity activity;

    @Override
    public final void onDialogClick(int which) {
        // -1 saves the draft and -2 deletes it; both then leave through onBackPressed. Other
        // values do nothing.
        if (which == -1) {
            this.activity.saveDraft();
            this.activity.onBackPressed();
        }
        if (which == -2) {
            this.activity.delDraft();
            this.activity.onBackPressed();
        }
    }

    DraftDialogListener(PublishActivity activity) {
        this.activity = activity;
    }
}
