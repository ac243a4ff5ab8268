package com.tencent.sportsgames.util.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Reads the bounds a dragged view stays within: its parent's area, in the parent's own
 * coordinates (those View.layout takes), less the parent's padding.
 */
final class ParentBoundsRunnable implements Runnable {

    final DragViewUtil dragViewUtil;
    final View target;

    ParentBoundsRunnable(DragViewUtil dragViewUtil, View target) {
        this.dragViewUtil = dragViewUtil;
        this.target = target;
    }

    @Override
    public final void run() {
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        dragViewUtil.parentLeft = parent.getPaddingLeft();
        dragViewUtil.parentTop = parent.getPaddingTop();
        dragViewUtil.parentRignt = parent.getWidth() - parent.getPaddingRight();
        dragViewUtil.parentBottom = parent.getHeight() - parent.getPaddingBottom();
    }
}
