/*
 * Handles the dialog shown after a barcode scan in BarCodeActivity. It either opens the scanned
 * text in a page or goes back to scanning.
 */
package com.tencent.sportsgames.activities;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.sportsgames.widget.BarcodeDialog;
import com.tencent.sportsgames.widget.toast.ToastCompat;

final class BarCodeDialogListener implements BarcodeDialog.OnClickListener {
    final BarCodeActivity activity;

    BarCodeDialogListener(BarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogClick(int which) {
        // The positive button opens the scanned text in the in-app web view. Any other value
        // resumes scanning.
        if (which == BarcodeDialog.BUTTON_POSITIVE) {
            // TextUtils.isEmpty covers both null and "", so a missing result shows a toast instead
            // of opening an empty page.
            if (TextUtils.isEmpty(activity.resultString)) {
                ToastCompat.makeText(activity, "Scan failed!", Toast.LENGTH_SHORT).show();
            } else {
                activity.startInnerWebview(activity.resultString);
            }
        } else if (activity.handler != null) {
            activity.handler.restartPreviewAndDecode();
        }
    }
}
