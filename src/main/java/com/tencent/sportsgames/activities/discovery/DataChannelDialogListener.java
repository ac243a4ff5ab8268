/*
 * Handles the update dialog of a DataChannelActivity. Only the negative button has an effect: it
 * sends the activity back as if the back key had been pressed, and other buttons are ignored.
 */
package com.tencent.sportsgames.activities.discovery;

import android.content.DialogInterface;

import com.tencent.sportsgames.widget.UpdateDialog;

final class DataChannelDialogListener implements UpdateDialog.OnClickListener {

    final DataChannelActivity activity;

    DataChannelDialogListener(DataChannelActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onDialogClick(int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.onBackPressed();
        }
    }
}
