/*
 * Tests the app's list class with an adapter of thirty 60 px TextView rows. The first test drags
 * down from the top with synthetic touches to trigger a refresh, then jumps to the end to trigger
 * load more and checks the footer after setNoMore. The second test adds two 50 px headers and
 * attaches the exposure counter. It then scrolls and compares the first and last positions the
 * counter reports with the first and last fully visible rows.
 */
package com.tencent.sportsgames.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.sportsgames.util.ItemShowCountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's list: pulled down at its top it asks for a refresh, scrolled to its end for more; its
 * exposure count reports the data rows on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomXRecyclerViewTest {

    @Test
    public void pullRefreshesAndEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomXRecyclerView list = new CustomXRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(thirtyRows());
        final List<String> calls = new ArrayList<>();
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onLoadMore() { calls.add("more"); }
        });
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        // Drags down 390 px at the list's top: DOWN at 10, MOVE to 200 and 400, UP at 400.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        touch(list, MotionEvent.ACTION_MOVE, 400);
        touch(list, MotionEvent.ACTION_UP, 400);
        // Only refresh has fired; the pull must not also trigger load more.
        assertEquals(List.of("refresh"), calls);
        // refreshComplete plus one second of looper time let the refresh header finish closing
        // before the jump to the end.
        list.refreshComplete();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // Jumps past the last data row; 31 is the list's last position if the list wraps the
        // thirty rows with one refresh header row and one footer row.
        list.scrollToPosition(31);
        ShadowLooper.idleMainLooper();
        // The idle scroll state is reported by hand, and load more is expected to fire from it now
        // that the list is at its end.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(List.of("refresh", "more"), calls);
        list.setNoMore(true);
        // After setNoMore(true) the footer is expected to stay visible.
        assertEquals(View.VISIBLE, list.getFootView().getVisibility());
    }

    @Test
    public void exposureCountsTheDataRowsShownBelowTheHeaderViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomXRecyclerView list = new CustomXRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        for (int i = 0; i < 2; i++) {
            TextView header = new TextView(activity);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            list.addHeaderView(header);
        }
        list.setAdapter(thirtyRows());
        List<Integer> shown = new ArrayList<>();
        ItemShowCountUtil counter = new ItemShowCountUtil();
        // Each position the counter reports is appended to shown, in the order it is reported.
        counter.setCallback(shown::add);
        // The counter is hooked to the list before the list is shown, so the scroll below reaches
        // it.
        counter.recordViewShowCount(list);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        // scrolled down the list and come to rest
        shown.clear();
        // Reports from the first layout have just been cleared, so shown holds only what this 400
        // px scroll produces, about six or seven 60 px rows.
        list.smoothScrollBy(0, 400);
        // Two seconds of looper time let the smooth scroll end and the list come to rest.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        View first = manager.findViewByPosition(manager.findFirstCompletelyVisibleItemPosition());
        View last = manager.findViewByPosition(manager.findLastCompletelyVisibleItemPosition());
        // The first report must be the top fully visible row's data position, read from its text,
        // so the two headers are not counted.
        assertEquals(((TextView) first).getText().toString(), "row " + shown.get(0));
        // The last report must match the bottom fully visible row, so rows only partly on screen
        // are not counted.
        assertEquals(((TextView) last).getText().toString(), "row " + shown.get(shown.size() - 1));
    }

    /** Thirty rows of 60 px, each showing "row " and its position. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> thirtyRows() {
        // The rows are TextViews 60 px high; the exposure test casts them to read their text.
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }
            public int getItemCount() {
                return 30;
            }
        };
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
