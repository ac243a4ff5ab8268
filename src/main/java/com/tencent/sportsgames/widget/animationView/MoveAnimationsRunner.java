/*
 * Starts every queued move animation in one batch, handing each MoveInfo's holder and its from and
 * to coordinates to animateMoveImpl. It then clears the batch and removes it from mMovesList.
 */
package com.tencent.sportsgames.widget.animationView;

import java.util.ArrayList;
import java.util.Iterator;

final class MoveAnimationsRunner implements Runnable {
    final ScaleItemAnimator animator;
    final ArrayList moves;

    MoveAnimationsRunner(ScaleItemAnimator itemAnimator, ArrayList moveAnimations) {
        this.animator = itemAnimator;
        this.moves = moveAnimations;
    }

    @Override
    public final void run() {
        Iterator iterator = this.moves.iterator();

        while(iterator.hasNext()) {
            // Elements must be ScaleItemAnimator.MoveInfo, or the cast throws.
            ScaleItemAnimator.MoveInfo moveInfo = (ScaleItemAnimator.MoveInfo)iterator.next();
            this.animator.animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
        }

        this.moves.clear();
        this.animator.mMovesList.remove(this.moves);
    }
}
