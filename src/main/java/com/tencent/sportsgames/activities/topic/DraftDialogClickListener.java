/*
 * Handles the buttons of the save-draft dialog. Both choices leave the screen, but the positive
 * one keeps the draft and the negative one deletes it.
 */
package com.tencent.sportsgames.activities.topic;

import android.content.DialogInterface;

import com.tencent.sportsgames.widget.UpdateDialog;

final class DraftDialogClickListener implements UpdateDialog.OnClickListener {
    final PublishPicActivity activity;

    DraftDialogClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(int which) {
        // These are two separate ifs rather than if/else; any other button value, such as neutral,
        // does nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.saveDraft();
            activity.onBackPressed();
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.delDraft();
            activity.onBackPressed();
        }
    }
}
