/*
 * Closes an update dialog that is still showing when the delayed message from
 * VersionHelper.showNotifyDialog arrives (what 1, obj the dialog), 30 seconds after the dialog
 * appeared.
 */
package com.tencent.sportsgames.helper;

import android.os.Handler;
import android.os.Message;

import com.tencent.sportsgames.widget.UpdateDialog;

final class DialogDismissCallback implements Handler.Callback {

    final VersionHelper helper;

    DialogDismissCallback(VersionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1 && message.obj instanceof UpdateDialog) {
            UpdateDialog updateDialog = (UpdateDialog) message.obj;
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
