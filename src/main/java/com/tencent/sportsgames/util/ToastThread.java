package com.tencent.sportsgames.util;

import android.content.Context;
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
        // blocks, so the thread keeps running until that looper quits.
        Looper.prepare();
        UiUtils.makeToast(context, message);
        Looper.loop();
    }
}
