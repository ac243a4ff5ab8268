/*
 * Starts the add animation for every ViewHolder in one queued batch, then empties that batch and
 * removes it from the animator's mAdditionsList so it is not run again.
 */
package com.tencent.sportsgames.widget.animationView;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

final class AddAnimationsRunner implements Runnable {
    final ScaleItemAnimator animator;
    final ArrayList additions;

    AddAnimationsRunner(ScaleItemAnimator itemAnimator, ArrayList additionsAnimations) {
        this.animator = itemAnimator;
        this.additions = additionsAnimations;
    }

    @Override
    public final void run() {
        Iterator iterator = this.additions.iterator();

        while(iterator.hasNext()) {
            // Every element must be a RecyclerView.ViewHolder, or the cast throws.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)iterator.next();
            this.animator.animateAddImpl(holder);
        }

        this.additions.clear();
        this.animator.mAdditionsList.remove(this.additions);
    }
}
