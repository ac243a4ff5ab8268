/*
 * Runnable that enlarges the touch area of a target view. It takes the view's hit rectangle, which
 * is in its parent's coordinates, and moves each edge outward by the given dp amount converted to
 * pixels. It then installs a TouchDelegate for that area on the host view, so the host should be
 * that parent. The rectangle comes from the laid-out position, so a run before layout starts from
 * an empty rectangle at 0,0.
 */
package com.tencent.sportsgames.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchDelegateTask implements Runnable {

    final View view;
    final float topPadding;
    final float bottomPadding;
    final float leftPadding;
    final float rightPadding;
    final View delegateView;

    TouchDelegateTask(View target, float top, float bottom,
                             float left, float right,
                             View host) {
        view = target;
        topPadding = top;
        bottomPadding = bottom;
        leftPadding = left;
        rightPadding = right;
        delegateView = host;
    }

    @Override
    public final void run() {
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= UiUtils.dp2px(view.getContext(), topPadding);
        bounds.bottom += UiUtils.dp2px(view.getContext(), bottomPadding);
        bounds.left -= UiUtils.dp2px(view.getContext(), leftPadding);
        bounds.right += UiUtils.dp2px(view.getContext(), rightPadding);
        // A view holds one touch delegate, so this replaces any delegate the host already had.
        delegateView.setTouchDelegate(new TouchDelegate(bounds, view));
    }
}
