/*
 * Shows one toast at a time: each makeToast cancels the toast kept in the static sToast before
 * showing a new one, and cancelToast can also be called alone to drop it.
 */
package com.tencent.sportsgames.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of form screens: one at a time, a new one replaces the last.
 */
public class ToastHelper {
    private static Toast sToast;

    public static void makeToast(Context context, String message) {
        makeToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void makeToast(Context context, String message, int duration) {
        // A null context or message shows nothing and leaves the current toast up.
        if (context == null || message == null) {
            return;
        }
        cancelToast();
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
