/*
 * Builds and starts the pulsing load animation on a VideoPlayerLoadAnim. It first centres the
 * pivot, then runs a fade from 0.1 to 0.99 alpha together with a scale from 0.1 to 0.7 about that
 * pivot, both over the given duration. VideoPlayerLoadAnim posts it from startPropertyAnim.
 */
package com.tencent.sportsgames.widget.animationView;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

final class LoadAnimStarter implements Runnable {

    final VideoPlayerLoadAnim anim;
    final int duration;

    LoadAnimStarter(VideoPlayerLoadAnim videoPlayerLoadAnim, int duration) {
        this.anim = videoPlayerLoadAnim;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // The pivot is the view's centre; a 200 by 80 view gets pivot (100, 40).
        anim.setPivotX((float) (anim.getWidth() * 0.5));
        anim.setPivotY((float) (anim.getHeight() * 0.5));
        float pivotX = anim.getPivotX();
        float pivotY = anim.getPivotY();
        Animation alphaAnimation = new AlphaAnimation(0.1f, 0.99f);
        // These float pivot arguments are absolute pixels within the view, so the scaling happens
        // about the centre set above.
        Animation scaleAnimation = new ScaleAnimation(0.1f, 0.7f, 0.1f, 0.7f, pivotX, pivotY);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(1);
        // Each child is set to repeat once in REVERSE mode, so its forward pass is followed by one
        // backward pass.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
        // Passing true makes both children share the set's interpolator; the duration set below is
        // pushed down to both children.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(duration);
        anim.startAnimation(animationSet);
    }
}
