package com.tencent.sportsgames.widget.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * A toast whose show() does not crash the app when the window it belongs to is already gone
 * (WindowManager.BadTokenException). The toast adds its window later, on its own handler; from
 * Android 8.0 that handler catches the exception itself, and on 7.1 this class wraps it.
 */
public final class ToastCompat {
    private final Toast toast;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                Object tn = tnField.get(toast);
                Field handlerField = tn.getClass().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ToastCompat(toast);
    }

    public void show() {
        try {
            toast.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /** The toast's handler, whose adding of the window may throw BadTokenException. */
    private static final class SafeHandler extends Handler {
        private final Handler handler;

        SafeHandler(Handler handler) {
            super(handler.getLooper());
            this.handler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
