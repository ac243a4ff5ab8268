/*
 * Wraps the activity's setEidtMacthParent call, reached through the ContentLengthWatcher that
 * created it, as a Runnable so the call can be deferred.
 */
package com.tencent.sportsgames.activities.topic;

final class MatchParentRunnable implements Runnable {
    final ContentLengthWatcher owner;

    MatchParentRunnable(ContentLengthWatcher contentlengthwatcher) {
        owner = contentlengthwatcher;
    }

    @Override
    public final void run() {
        owner.activity.setEidtMacthParent();
    }
}
