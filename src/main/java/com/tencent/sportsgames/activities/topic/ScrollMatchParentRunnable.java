/*
 * Wraps setEidtScrollMacthParent in a Runnable so the editor resize can be posted to run later.
 */
package com.tencent.sportsgames.activities.topic;

final class ScrollMatchParentRunnable implements Runnable {
    final PublishActivity activity;

    @Override
    public final void run() {
        this.activity.setEidtScrollMacthParent();
    }

    ScrollMatchParentRunnable(PublishActivity activity) {
        this.activity = activity;
    }
}
