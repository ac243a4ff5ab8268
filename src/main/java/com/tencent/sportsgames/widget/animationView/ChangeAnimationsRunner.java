/*
 * Runs animateChangeImpl for each ChangeInfo in one queued batch of change animations, then
 * empties the batch and removes it from the animator's mChangesList.
 */
package com.tencent.sportsgames.widget.animationView;

import java.util.ArrayList;
import java.util.Iterator;

final class ChangeAnimationsRunner implements Runnable {
    final ScaleItemAnimator animator;
    final ArrayList changes;

    ChangeAnimationsRunner(ScaleItemAnimator itemAnimator, ArrayList changeAnimations) {
        this.animator = itemAnimator;
        this.changes = changeAnimations;
    }

    @Override
    public final void run() {
        Iterator iterator = this.changes.iterator();

        while(iterator.hasNext()) {
            // Elements must be ScaleItemAnimator.ChangeInfo instances, or the cast throws.
            ScaleItemAnimator.ChangeInfo changeInfo = (ScaleItemAnimator.ChangeInfo)iterator.next();
            this.animator.animateChangeImpl(changeInfo);
        }

        this.changes.clear();
        this.animator.mChangesList.remove(this.changes);
    }
}
