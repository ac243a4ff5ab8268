package com.tencent.sportsgames.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class ToastThread extends Thread {

    final Context context;
    final String message;

    ToastThread(Context context, String message) {
        super();
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        // Gives this worker thread a Looper so a toast can be made off the main thread. loop()
        // blocks until that looper quits: it quits once a short toast (2 s) has been shown and
        // hidden, and the thread ends.
        Looper.prepare();
        UiUtils.makeToast(context, message);
        new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
        Looper.loop();
    }
}
