/*
 * Implements a RecyclerView item animator whose work passes through three stages. First, the
 * animate* calls record a holder in a pending list and set its starting state. Next,
 * runPendingAnimations starts removals at once and copies moves, changes and additions into
 * batches kept in mMovesList, mChangesList and mAdditionsList, each batch handed to a runner
 * object. Finally, the *Impl methods start ViewPropertyAnimator animations and record each holder
 * in a running list. endAnimation and endAnimations jump items to their end state and dispatch
 * finish callbacks, and dispatchFinishedWhenDone reports the whole set finished once nothing is
 * left.
 */
package com.tencent.sportsgames.widget.animationView;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the channel lists: a removed item shrinks away, an added one grows in from
 * nothing, the others slide to their new places, and a changed item cross-fades. Pending
 * animations run together in runPendingAnimations: removals first, then moves and changes, then
 * additions.
 */
public class ScaleItemAnimator extends SimpleItemAnimator {
    /**
     * Work recorded by the animate* calls but not yet started; runPendingAnimations empties all
     * four lists.
     */
    private final ArrayList<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    private final ArrayList<MoveInfo> mPendingMoves = new ArrayList<>();
    private final ArrayList<ChangeInfo> mPendingChanges = new ArrayList<>();

    /**
     * Batches handed to a runner, each inner list holding one runPendingAnimations call's worth of
     * work.
     */
    ArrayList<ArrayList<RecyclerView.ViewHolder>> mAdditionsList = new ArrayList<>();
    ArrayList<ArrayList<MoveInfo>> mMovesList = new ArrayList<>();
    ArrayList<ArrayList<ChangeInfo>> mChangesList = new ArrayList<>();

    /**
     * Holders whose animator an *Impl method has started. isRunning stays true while any of these
     * lists is non-empty, and endAnimations cancels their animators.
     */
    ArrayList<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();
    ArrayList<RecyclerView.ViewHolder> mMoveAnimations = new ArrayList<>();
    ArrayList<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();
    ArrayList<RecyclerView.ViewHolder> mChangeAnimations = new ArrayList<>();

    /**
     * Positions are layout coordinates. When built by animateMove, fromX and fromY already include
     * the view's translation at that moment.
     */
    static class MoveInfo {
        RecyclerView.ViewHolder holder;
        int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * endChangeAnimation sets a holder field to null once that side has ended. newHolder may also
     * be null from the start.
     */
    static class ChangeInfo {
        RecyclerView.ViewHolder oldHolder, newHolder;
        int fromX, fromY, toX, toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !mPendingRemovals.isEmpty(), moves = !mPendingMoves.isEmpty();
        boolean changes = !mPendingChanges.isEmpty(), additions = !mPendingAdditions.isEmpty();
        if (!removals && !moves && !additions && !changes) {
            return;
        }
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            animateRemoveImpl(holder);
        }
        mPendingRemovals.clear();
        // Moves and changes wait for the removals to finish. With no removals, the delay is 0 and
        // they start in this same call.
        long removeDuration = removals ? getRemoveDuration() : 0;
        if (moves) {
            // Copying before clearing gives the runner its own list, while new pending moves
            // collect in mPendingMoves.
            ArrayList<MoveInfo> batch = new ArrayList<>(mPendingMoves);
            mMovesList.add(batch);
            mPendingMoves.clear();
            // The first holder's item view only supplies a view to post on; the whole batch goes
            // to the runner.
            postOrRun(batch.get(0).holder.itemView, new MoveAnimationsRunner(this, batch), removeDuration);
        }
        if (changes) {
            ArrayList<ChangeInfo> batch = new ArrayList<>(mPendingChanges);
            mChangesList.add(batch);
            mPendingChanges.clear();
            postOrRun(batch.get(0).oldHolder.itemView, new ChangeAnimationsRunner(this, batch), removeDuration);
        }
        if (additions) {
            ArrayList<RecyclerView.ViewHolder> batch = new ArrayList<>(mPendingAdditions);
            mAdditionsList.add(batch);
            mPendingAdditions.clear();
            // Additions wait for the removals plus the longer of the move and change durations.
            // With remove 120 ms, move 250 ms and no changes, the delay is 120 + 250 = 370 ms.
            long delay = removeDuration + Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
            // When additions are the only work, they run immediately with no delay.
            postOrRun(batch.get(0).itemView, new AddAnimationsRunner(this, batch), removals || moves || changes ? delay : 0);
        }
    }

    private static void postOrRun(View view, Runnable runnable, long delay) {
        // A zero delay runs the runnable synchronously instead of posting it, so the runner starts
        // inside runPendingAnimations.
        if (delay > 0) {
            ViewCompat.postOnAnimationDelayed(view, runnable, delay);
        } else {
            runnable.run();
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Any earlier animation or pending work on this holder is ended first, so the new
        // animation starts from that end state.
        endAnimation(holder);
        mPendingRemovals.add(holder);
        return true;
    }

    private void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        mRemoveAnimations.add(holder);
        // Shrinks the view to scale 0. The listener object receives the holder, the animator and
        // the view for its callbacks.
        animation.setDuration(getRemoveDuration()).scaleX(0f).scaleY(0f)
                .setListener(new RemoveAnimatorListener(this, holder, animation, view)).start();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // Starting at scale 0 keeps the item invisible until its grow animation runs.
        holder.itemView.setScaleX(0f);
        holder.itemView.setScaleY(0f);
        mPendingAdditions.add(holder);
        return true;
    }

    void animateAddImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        mAddAnimations.add(holder);
        animation.scaleX(1f).scaleY(1f).setDuration(getAddDuration())
                .setListener(new AddAnimatorListener(this, holder, view, animation)).start();
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation means a view caught mid-move starts from where it is
        // drawn, not from its old layout spot.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        // The distance still to travel: moving from (0,100) to (0,300) gives deltaY 200.
        int deltaX = toX - fromX, deltaY = toY - fromY;
        // With no distance, the move is reported finished right away, and false tells the
        // RecyclerView that no pending animation was added.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // Offsets the view back by the delta, so that in its new layout place it is still drawn at
        // the old spot. For deltaY 200 it gets translationY -200, and the move animation brings
        // this to 0.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        mPendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    void animateMoveImpl(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        int deltaX = toX - fromX, deltaY = toY - fromY;
        // Only the axes that move get a target. animate() returns the view's single animator, so
        // these targets join the animation started below.
        if (deltaX != 0) {
            view.animate().translationX(0f);
        }
        if (deltaY != 0) {
            view.animate().translationY(0f);
        }
        ViewPropertyAnimator animation = view.animate();
        mMoveAnimations.add(holder);
        animation.setDuration(getMoveDuration())
                .setListener(new MoveAnimatorListener(this, holder, deltaX, view, deltaY, animation)).start();
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // When both sides are the same holder, the change is treated as a plain move with no
        // cross-fade.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // Translation and alpha are read before endAnimation, which may reset them, and then put
        // back, so the old view fades from where it currently appears.
        float prevTranslationX = oldHolder.itemView.getTranslationX();
        float prevTranslationY = oldHolder.itemView.getTranslationY();
        float prevAlpha = oldHolder.itemView.getAlpha();
        endAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null) {
            endAnimation(newHolder);
            // Offsets the new view so it starts where the old view is drawn. With fromX 0, toX 300
            // and old translation 50, it gets translationX -(300 - 0 - 50) = -250.
            newHolder.itemView.setTranslationX(-(int) (toX - fromX - prevTranslationX));
            newHolder.itemView.setTranslationY(-(int) (toY - fromY - prevTranslationY));
            // Alpha 0 keeps the new view hidden until the cross-fade brings it to 1.
            newHolder.itemView.setAlpha(0f);
        }
        mPendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    void animateChangeImpl(ChangeInfo changeInfo) {
        if (changeInfo.oldHolder != null) {
            View view = changeInfo.oldHolder.itemView;
            ViewPropertyAnimator oldViewAnim = view.animate().setDuration(getChangeDuration());
            mChangeAnimations.add(changeInfo.oldHolder);
            // The old view moves by the full layout distance while fading to alpha 0.
            oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX).translationY(changeInfo.toY - changeInfo.fromY)
                    .alpha(0f).setListener(new ChangeOldViewListener(this, changeInfo, oldViewAnim, view)).start();
        }
        if (changeInfo.newHolder != null) {
            View newView = changeInfo.newHolder.itemView;
            ViewPropertyAnimator newViewAnimation = newView.animate();
            mChangeAnimations.add(changeInfo.newHolder);
            // The new view slides from its offset to translation 0 and fades in over the same
            // change duration.
            newViewAnimation.translationX(0).translationY(0).setDuration(getChangeDuration()).alpha(1f)
                    .setListener(new ChangeNewViewListener(this, changeInfo, newViewAnimation, newView)).start();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // Cancelling the animator first stops any running *Impl animation on this view before its
        // state is forced to the end.
        view.animate().cancel();
        // A move that was pending but not yet started has its offset removed and is reported
        // finished.
        if (mPendingMoves.removeIf(move -> move.holder == item)) {
            view.setTranslationX(0);
            view.setTranslationY(0);
            dispatchMoveFinished(item);
        }
        endChangeAnimation(mPendingChanges, item);
        // A pending removal is put back to full scale and reported finished without animating.
        if (mPendingRemovals.remove(item)) {
            view.setScaleX(1f);
            view.setScaleY(1f);
            dispatchRemoveFinished(item);
        }
        // A pending addition is shown at full size at once and reported finished.
        if (mPendingAdditions.remove(item)) {
            view.setScaleX(1f);
            view.setScaleY(1f);
            dispatchAddFinished(item);
        }
        // Batches already handed to a runner are searched too, and ended items are taken out of
        // them and reported finished.
        for (List<ChangeInfo> changes : mChangesList) {
            endChangeAnimation(changes, item);
        }
        for (List<MoveInfo> moves : mMovesList) {
            if (moves.removeIf(move -> move.holder == item)) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                dispatchMoveFinished(item);
            }
        }
        for (List<RecyclerView.ViewHolder> additions : mAdditionsList) {
            if (additions.remove(item)) {
                view.setScaleX(1f);
                view.setScaleY(1f);
                dispatchAddFinished(item);
            }
        }
        // Reports the whole set finished if this was the last work left.
        dispatchFinishedWhenDone();
    }

    /** Ends item's side of each change in the list; a change goes once both its sides are over. */
    private void endChangeAnimation(List<ChangeInfo> changes, RecyclerView.ViewHolder item) {
        // Walks backwards so that changes.remove(i) does not shift the entries still to be
        // checked.
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfo change = changes.get(i);
            if (change.oldHolder == item || change.newHolder == item) {
                resetChanged(item.itemView);
                // The second argument is true for the old holder's side and false for the new
                // holder's side.
                dispatchChangeFinished(item, change.oldHolder == item);
                if (change.oldHolder == item) {
                    change.oldHolder = null;
                } else {
                    change.newHolder = null;
                }
                if (change.oldHolder == null && change.newHolder == null) {
                    changes.remove(i);
                }
            }
        }
    }

    private static void resetChanged(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    @Override
    public boolean isRunning() {
        // A batch list counts for as long as it holds inner lists, even empty ones.
        return !mPendingAdditions.isEmpty() || !mPendingChanges.isEmpty() || !mPendingMoves.isEmpty()
                || !mPendingRemovals.isEmpty() || !mMoveAnimations.isEmpty() || !mRemoveAnimations.isEmpty()
                || !mAddAnimations.isEmpty() || !mChangeAnimations.isEmpty() || !mMovesList.isEmpty()
                || !mAdditionsList.isEmpty() || !mChangesList.isEmpty();
    }

    /** Tells the RecyclerView that all animations are over, once none is left. */
    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Iterates over copies because endAnimation removes entries from the lists being walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            endAnimation(holder);
        }
        for (MoveInfo move : new ArrayList<>(mPendingMoves)) {
            endAnimation(move.holder);
        }
        for (ChangeInfo change : new ArrayList<>(mPendingChanges)) {
            if (change.oldHolder != null) endAnimation(change.oldHolder);
            if (change.newHolder != null) endAnimation(change.newHolder);
        }
        // If ending the pending work emptied every list, endAnimation has already dispatched the
        // finish, so nothing more is done.
        if (!isRunning()) {
            return;
        }
        for (ArrayList<RecyclerView.ViewHolder> list : new ArrayList<>(mAdditionsList)) {
            for (RecyclerView.ViewHolder holder : new ArrayList<>(list)) {
                endAnimation(holder);
            }
        }
        for (ArrayList<MoveInfo> list : new ArrayList<>(mMovesList)) {
            for (MoveInfo move : new ArrayList<>(list)) {
                endAnimation(move.holder);
            }
        }
        for (ArrayList<ChangeInfo> list : new ArrayList<>(mChangesList)) {
            for (ChangeInfo change : new ArrayList<>(list)) {
                if (change.oldHolder != null) endAnimation(change.oldHolder);
                if (change.newHolder != null) endAnimation(change.newHolder);
            }
        }
        // Started animations are only cancelled here; this method does not jump them to an end
        // state.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRemoveAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mMoveAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mAddAnimations)) {
            holder.itemView.animate().cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mChangeAnimations)) {
            holder.itemView.animate().cancel();
        }
        // Empty batches are dropped so they no longer keep isRunning true.
        mMovesList.removeIf(List::isEmpty);
        mAdditionsList.removeIf(List::isEmpty);
        mChangesList.clear();
        // Dispatched at the end whatever isRunning now returns.
        dispatchAnimationsFinished();
    }
}
