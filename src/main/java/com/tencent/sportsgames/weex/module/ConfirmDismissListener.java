/*
 * Clears the module's activeDialog field once the confirm dialog is dismissed, so the module stops
 * pointing at a closed dialog.
 */
package com.tencent.sportsgames.weex.module;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    final WXConfirmModule module;

    ConfirmDismissListener(WXConfirmModule module) {
        this.module = module;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        module.activeDialog = null;
    }
}
