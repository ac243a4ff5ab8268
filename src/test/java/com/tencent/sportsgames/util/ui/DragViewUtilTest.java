/*
 * Puts two views in parents of different sizes and registers each one with the shared DragViewUtil
 * instance under its own callback. It then drives one drag on the first view with synthetic touch
 * events. Because the util is a singleton, the test checks that the second registration neither
 * replaces the first view's parent bounds nor receives its callbacks.
 */
package com.tencent.sportsgames.util.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A view the finger drags within its parent, reporting where it was left. */
@RunWith(RobolectricTestRunner.class)
public class DragViewUtilTest {

    @Test
    public void eachDraggedViewKeepsItsOwnParentAndCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout bigParent = new FrameLayout(activity);
        FrameLayout smallParent = new FrameLayout(activity);
        // Parents of 400 and 200 pixels, so a clamp to the wrong parent would show in the result.
        root.addView(bigParent, new LinearLayout.LayoutParams(400, 400));
        root.addView(smallParent, new LinearLayout.LayoutParams(200, 200));
        View first = new View(activity);
        View second = new View(activity);
        bigParent.addView(first, new FrameLayout.LayoutParams(100, 100));
        smallParent.addView(second, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        List<String> firstDrags = new ArrayList<>();
        List<String> secondDrags = new ArrayList<>();
        // Each callback records what it is told as a string, which makes the expected values easy
        // to compare.
        DragViewUtil.getInstance().drag(activity, first, (left, top, right, bottom) -> firstDrags.add(left + "," + top + "," + right + "," + bottom));
        DragViewUtil.getInstance().drag(activity, second, (left, top, right, bottom) -> secondDrags.add(left + "," + top));
        // Runs the layout that follows setContentView and the registrations, so the views have
        // sizes before they are touched.
        ShadowLooper.idleMainLooper();

        // the first view dragged to its parent's far corner
        touch(first, MotionEvent.ACTION_DOWN, 50);
        // Advances the clock 10 ms, so the move carries a later time than the down.
        SystemClock.sleep(10);
        // Moving from 50 to 400 is a shift of 350 px. That would put the view's left at 350, past
        // its parent's 400 minus its own 100.
        touch(first, MotionEvent.ACTION_MOVE, 400);
        touch(first, MotionEvent.ACTION_UP, 400);
        // Left and top are clamped to 300, which is 400 − 100.
        assertEquals(List.of("300,300,0,0"), firstDrags);
        // The second view's callback heard nothing from the first view's drag.
        assertEquals(List.of(), secondDrags);
    }

    /**
     * Sends one event at the same x and y, with the current uptime as both its down time and its
     * event time. It is recycled after dispatch, since MotionEvent.obtain takes it from a pool.
     */
    private static void touch(View view, int action, float at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at, at, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
