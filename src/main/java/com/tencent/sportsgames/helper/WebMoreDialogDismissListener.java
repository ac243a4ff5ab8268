/*
 * Dismiss handler that runs however the dialog closes and tells the helper to drop its registered
 * item-click listener.
 */
package com.tencent.sportsgames.helper;

import android.content.DialogInterface;

final class WebMoreDialogDismissListener implements DialogInterface.OnDismissListener {

    final WebMoreDialogHelper dialogHelper;

    WebMoreDialogDismissListener(WebMoreDialogHelper dialogHelper) {
        super();
        this.dialogHelper=dialogHelper;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialogHelper.removeOnWebMoreItemClickListener();
    }
}
