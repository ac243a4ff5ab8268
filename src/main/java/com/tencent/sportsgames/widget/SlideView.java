/*
 * Flips through its child views with 300 ms horizontal slide animations, using a main-thread
 * Handler runnable and a GestureDetector that is fed every touch. The runnable is posted 5000 ms
 * after the view is attached. It is removed on detach and whenever animToNext or animToPrev is
 * called with fromUser true. Each flip's in-animation carries a listener object built with this
 * view. onItemClick reports the displayed child's index to the EventListener, if one is set, and
 * always returns true.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A carousel of its children: it slides on to the next one every 5 seconds, and a fling shows
 * the next or previous one (wrapping round). The EventListener hears of the shown position and
 * of taps.
 */
public class SlideView extends ViewFlipper {

    public interface EventListener {
        void onPostionUpdate(int position, int count);

        void onItemClick(int position);
    }

    /**
     * This field is static, so every SlideView shares it. Each constructor call overwrites it with
     * the scaled minimum fling velocity for that context.
     */
    static int mMinVelcocity = 300;
    EventListener mEventListener;
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    final Runnable mRunnable = new SlideViewAutoSwitchTask(this);
    private final GestureDetector mGestureDetector;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinVelcocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mGestureDetector = new GestureDetector(context, new SlideViewGestureListener(this));
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    /** fromUser: a fling, which restarts the 5 s wait. */
    void animToNext(boolean fromUser) {
        // With zero or one child there is nothing to flip to, so neither the timer nor the
        // animations are touched.
        if (getChildCount() < 2) {
            return;
        }
        if (fromUser) {
            mHandler.removeCallbacks(mRunnable);
        }
        // For next, the new child enters from one parent width to the right (fromX 1) while the
        // old one leaves to the left (toX -1).
        setInAnimation(slide(1f, 0f, new SlideViewFirstAnimationListener(this)));
        setOutAnimation(slide(0f, -1f, null));
        showNext();
    }

    void animToPrev(boolean fromUser) {
        if (getChildCount() < 2) {
            return;
        }
        if (fromUser) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Mirrors animToNext: the new child enters from the left and the old one leaves to the
        // right. showPrevious wraps from the first child to the last.
        setInAnimation(slide(-1f, 0f, new SlideViewSecondAnimationListener(this)));
        setOutAnimation(slide(0f, 1f, null));
        showPrevious();
    }

    private static Animation slide(float fromX, float toX, Animation.AnimationListener listener) {
        // RELATIVE_TO_PARENT makes 1f mean one full parent width, so a slide covers exactly the
        // view's width on any screen; Y stays at 0.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(listener);
        return animation;
    }

    boolean onItemClick() {
        if (mEventListener != null) {
            mEventListener.onItemClick(getDisplayedChild());
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning true even for ACTION_DOWN keeps the rest of the gesture coming to this view,
        // so the detector sees complete event sequences.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the runnable first keeps repeated attaches from stacking several pending
        // runnables.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 5000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mRunnable);
    }
}
