/*
 * Builds a pull-to-refresh frame in code, with a 100 px header and a content view, and records the
 * callbacks of both handlers in one list. It then drags down with synthetic touch events and
 * completes the refresh by hand. The test checks the order of the entries in that list, and the
 * header's bottom edge before and after completion.
 */
package com.tencent.sportsgames.widget.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.widget.ptr.indicator.PtrIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A pull past the header starts the refresh through the handler; refreshComplete hides the header again. */
@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {

    @Test
    public void pullCallsHandlerAndCompleteResets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrFrameLayout frame = new PtrFrameLayout(activity);
        TextView header = new TextView(activity);
        // The header goes in first and the content second; the header's 100 px height is the
        // distance a pull has to pass.
        frame.addView(header, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        frame.addView(new View(activity));
        // Called directly because the frame is built in code rather than inflated, so the two
        // children are set up as header and content here.
        frame.onFinishInflate();
        final List<String> events = new ArrayList<>();
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                events.add("refresh");
            }
        });
        frame.addPtrUIHandler(new PtrUIHandler() {
            // Position changes are left out of the list, so it holds only the state changes.
            public void onUIPositionChange(PtrFrameLayout f, boolean touch, byte status, PtrIndicator indicator) { }
            public void onUIRefreshBegin(PtrFrameLayout f) { events.add("begin"); }
            public void onUIRefreshComplete(PtrFrameLayout f) { events.add("complete"); }
            public void onUIRefreshPrepare(PtrFrameLayout f) { events.add("prepare"); }
            public void onUIReset(PtrFrameLayout f) { events.add("reset"); }
        });
        activity.setContentView(frame);
        ShadowLooper.idleMainLooper();

        // A drag from y 0 to 300, three times the 100 px header, ends past the refresh point
        // before the finger lifts at 300.
        touch(frame, MotionEvent.ACTION_DOWN, 0);
        touch(frame, MotionEvent.ACTION_MOVE, 150);
        touch(frame, MotionEvent.ACTION_MOVE, 300);
        touch(frame, MotionEvent.ACTION_UP, 300);
        // prepare comes from the pull itself; begin and then refresh come once the finger lifts
        // past the header.
        assertEquals(List.of("prepare", "begin", "refresh"), events);

        // One second of looper time lets the frame settle at the header's height, so the header is
        // fully shown with bottom 100.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(100, header.getBottom());
        frame.refreshComplete();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of("prepare", "begin", "refresh", "complete", "reset"), events);
        // After completion the header is scrolled away, with its bottom at or above the frame's
        // top.
        assertTrue(header.getBottom() <= 0);
    }

    /**
     * Builds one event stamped with the current uptime, with x fixed at 10, sends it, then returns
     * it to the pool; only y varies between calls.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
