package com.tencent.sportsgames.widget.toast;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * A toast whose show() does not crash the app when the window it belongs to is already gone
 * (WindowManager.BadTokenException).
 */
public final class ToastCompat {
    private final Toast toast;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    public void show() {
        try {
            toast.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
