/*
 * Deferred task that closes the soft keyboard, reaching the publishing activity through its
 * dismiss-listener owner.
 */
package com.tencent.sportsgames.activities.topic;

final class CloseImmRunnable2 implements Runnable {
    final LinkDismissListener owner;
    @Override
    public final void run() {
        owner.owner.activity.closeImm();
    }

    CloseImmRunnable2(LinkDismissListener owner) {
        this.owner = owner;
    }
}
