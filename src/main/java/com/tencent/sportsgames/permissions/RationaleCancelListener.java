/*
 * Click listener for the rationale dialog that reports a cancel for the stored request code to the
 * stored callbacks.
 */
package com.tencent.sportsgames.permissions;

import android.content.DialogInterface;

/**
 * Reports the request as cancelled when the dialog button is clicked.
 */
final class RationaleCancelListener implements DialogInterface.OnClickListener {

    final EasyPermissions.PermissionCallbacks callbacks;
    final int      requestCode;

    RationaleCancelListener(EasyPermissions.PermissionCallbacks callbacks,
                            int requestCode) {
        this.callbacks = callbacks;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Whichever button index arrives, the result is always a cancel for this request code.
        this.callbacks.onPermissionCancelled(requestCode);
    }

}
