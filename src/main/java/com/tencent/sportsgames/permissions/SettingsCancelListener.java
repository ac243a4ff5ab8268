/*
 * Dialog click listener that passes its request code to the callbacks' cancel method, so a
 * dismissed settings prompt ends the request.
 */
package com.tencent.sportsgames.permissions;

import android.content.DialogInterface;

/**
 * Reports the request as cancelled when the dialog button is clicked.
 */
final class SettingsCancelListener implements DialogInterface.OnClickListener {

    final EasyPermissions.PermissionCallbacks callbacks;
    final int requestCode;

    SettingsCancelListener(EasyPermissions.PermissionCallbacks callbacks,
                           int requestCode) {
        this.callbacks = callbacks;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so each wired button counts as a cancel.
        callbacks.onPermissionCancelled(requestCode);
    }

}
