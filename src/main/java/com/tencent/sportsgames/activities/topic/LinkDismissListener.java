/*
 * When the link popup is dismissed, it schedules CloseImmRunnable2 to close the keyboard 200 ms
 * later, on a Handler bound to the calling thread's Looper.
 */
package com.tencent.sportsgames.activities.topic;

import android.content.DialogInterface;
import android.os.Handler;

final class LinkDismissListener implements DialogInterface.OnDismissListener {
    final InsertLinkClickListener owner;
    @Override
    public final void onDismiss(DialogInterface dialog) {
        new Handler().postDelayed(new CloseImmRunnable2(this), 200);
    }

    LinkDismissListener(InsertLinkClickListener owner) {
        this.owner = owner;
    }
}
