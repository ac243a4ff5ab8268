/*
 * Closes the soft keyboard on the publish activity, reached through its LinkPopDismissListener and
 * that listener's AddLinkClickListener.
 */
package com.tencent.sportsgames.activities.topic;

final class CloseImmRunnable implements Runnable {
    final LinkPopDismissListener owner;

    CloseImmRunnable(LinkPopDismissListener linkpopdismisslistener) {
        owner = linkpopdismisslistener;
    }

    @Override
    public final void run() {
        owner.owner.activity.closeImm();
    }
}
