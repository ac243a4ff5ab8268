/*
 * Cleans up after an item-move animation by removing the temporary ImageView from its parent and
 * showing the real target view again.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

final class RemoveViewAnimationListener implements Animation.AnimationListener {
    final ViewGroup parent;
    final ImageView imageView;
    final TopicForumEditAdapter adapter;
    final View targetView;

    RemoveViewAnimationListener(TopicForumEditAdapter adapter, ViewGroup parent, ImageView imageView, View targetView) {
        this.adapter = adapter;
        this.parent = parent;
        this.imageView = imageView;
        this.targetView = targetView;
    }

    public final void onAnimationEnd(Animation animation) {
        this.parent.removeView(this.imageView);
        // 4 is View.INVISIBLE, so the target is shown only if it was hidden; a GONE view stays
        // GONE.
        if (this.targetView.getVisibility() == 4) {
            this.targetView.setVisibility(View.VISIBLE);
        }

    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
