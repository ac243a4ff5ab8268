/*
 * Closes the keyboard 200 ms after the add-link popup is dismissed. The work is posted through
 * CloseImmRunnable rather than done immediately inside the dismiss callback.
 */
package com.tencent.sportsgames.activities.topic;

import android.content.DialogInterface;
import android.os.Handler;

final class LinkPopDismissListener implements DialogInterface.OnDismissListener {
    final AddLinkClickListener owner;

    LinkPopDismissListener(AddLinkClickListener addlinkclicklistener) {
        owner = addlinkclicklistener;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        // The Handler is bound to the looper of the thread that calls onDismiss.
        new Handler().postDelayed(new CloseImmRunnable(this), 200L);
    }
}
