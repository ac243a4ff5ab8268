/*
 * Handles the update dialog of a ChannelActivity. The negative button just closes the activity,
 * while the positive button calls editChange first and then closes it; other results do nothing.
 */
package com.tencent.sportsgames.activities.discovery;

import android.content.DialogInterface;

import com.tencent.sportsgames.widget.UpdateDialog;

final class ChannelDialogListener implements UpdateDialog.OnClickListener {

    final ChannelActivity activity;

    ChannelDialogListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(int result) {
        if (result == DialogInterface.BUTTON_NEGATIVE) {
            activity.finish();
        }
        if (result == DialogInterface.BUTTON_POSITIVE) {
            activity.editChange();
            activity.finish();
        }
    }
}
