/*
 * Handles a barcode dialog by restarting camera preview and decoding in BarCodeActivity. The
 * exception is a positive press with an empty result, which only shows a failure toast.
 */
package com.tencent.sportsgames.activities;

import android.widget.Toast;

import com.tencent.sportsgames.widget.BarcodeDialog;
import com.tencent.sportsgames.widget.toast.ToastCompat;

final class BarCodeRetryListener implements BarcodeDialog.OnClickListener {
    final BarCodeActivity activity;

    BarCodeRetryListener(BarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogClick(int which) {
        if (which == BarcodeDialog.BUTTON_POSITIVE) {
            // equals is called on resultString itself, so it must not be null here. An empty
            // string takes the toast path without restarting decoding.
            if (activity.resultString.equals("")) {
                ToastCompat.makeText(activity, "Scan failed!", Toast.LENGTH_SHORT).show();
            } else {
                // Each restart is guarded, because the decode handler may not exist yet.
                if (activity.handler != null) {
                    activity.handler.restartPreviewAndDecode();
                }
            }
        } else {
            if (activity.handler != null) {
                activity.handler.restartPreviewAndDecode();
            }
        }
    }
}
