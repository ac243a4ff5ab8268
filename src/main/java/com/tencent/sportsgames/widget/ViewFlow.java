/*
 * Lays adapter views out in a horizontal row of at most three children (previous, current, next)
 * and scrolls between them. mCurrentAdapterIndex holds the adapter position, and
 * mCurrentBufferIndex holds the current child's slot in that row. Touches drag the scroll
 * position, and on release snapToScreen starts a Scroller toward a chosen slot. computeScroll
 * advances the Scroller each frame, and when it ends, setSelection rebuilds the children around
 * the new position. The FlowIndicator gets onSwitched after each rebuild, and onScrolled with
 * offsets translated into whole-adapter coordinates.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of an adapter side by side, one screen wide each; a swipe moves to the next or previous
 * page. It keeps only the current page and its neighbours. Page changes go to the
 * ViewSwitchListener and the FlowIndicator, which also follows the scrolling.
 */
public class ViewFlow extends AdapterView<Adapter> {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    /**
     * Holds the children in the same order as the layout. Index 0 is the previous page, unless the
     * current position is 0.
     */
    private final List<View> mLoadedViews = new ArrayList<>();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private Adapter mAdapter;
    int mCurrentAdapterIndex;
    private int mCurrentBufferIndex;
    /**
     * The child slot the Scroller is heading to, or -1 when no snap is pending. computeScroll
     * reads it once the scroll has ended.
     */
    private int mNextScreen = -1;
    private float mLastMotionX;
    private boolean mDragging;
    private ViewSwitchListener mViewSwitchListener;
    private FlowIndicator mIndicator;
    final ViewTreeObserver.OnGlobalLayoutListener orientationChangeListener = new ViewFlowLayoutListener(this);

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // once laid out for the new width, the current page is shown again
        getViewTreeObserver().addOnGlobalLayoutListener(orientationChangeListener);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        mIndicator.setViewFlow(this);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // Returns null when the slot lies past the loaded children, as before any adapter with
        // items has been set.
        return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
    }

    /** Shows the page at position at once. */
    @Override
    public void setSelection(int position) {
        // Cancels any pending or running snap first, so that computeScroll will not later call
        // setSelection for a stale target.
        mNextScreen = -1;
        mScroller.forceFinished(true);
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Clamps the position into range: 7 with 5 items becomes 4, and -2 becomes 0.
        mCurrentAdapterIndex = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        removeAllViewsInLayout();
        mLoadedViews.clear();
        // Loads up to three pages, current ± 1, clipped to the adapter. With 5 items, position 0
        // loads pages 0 and 1, position 2 loads 1, 2 and 3, and position 4 loads 3 and 4. Each
        // view is created fresh with a null convertView.
        for (int i = Math.max(0, mCurrentAdapterIndex - 1); i <= Math.min(mAdapter.getCount() - 1, mCurrentAdapterIndex + 1); i++) {
            View view = mAdapter.getView(i, null, this);
            addViewInLayout(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            mLoadedViews.add(view);
        }
        // The current page sits in slot 1 whenever it has a left neighbour, and in slot 0
        // otherwise. For example, position 2 goes to slot 1, which is scroll x = one width.
        mCurrentBufferIndex = mCurrentAdapterIndex > 0 ? 1 : 0;
        requestLayout();
        // Before the first layout getWidth() may be 0, making this scroll 0. onLayout scrolls to
        // the slot again once the bounds change.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        View current = getSelectedView();
        if (mIndicator != null) {
            mIndicator.onSwitched(current, mCurrentAdapterIndex);
        }
        if (mViewSwitchListener != null) {
            mViewSwitchListener.onSwitched(current, mCurrentAdapterIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the parent's own measure specs, so every page is as wide as the
            // ViewFlow.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit edge to edge from x=0. With width 400, the slots start at 0, 400 and
            // 800.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        if (changed) {
            scrollTo(mCurrentBufferIndex * (r - l), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastMotionX = ev.getX();
            // A touch-down during a running snap is intercepted at once, so the user can catch the
            // moving pages.
            mDragging = !mScroller.isFinished();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive deltaX, which scrolls toward the next
                // page.
                int deltaX = (int) (mLastMotionX - ev.getX());
                mLastMotionX = ev.getX();
                // The scroll is clamped between the first and last loaded child, so a drag cannot
                // show empty space past the loaded pages.
                int max = (getChildCount() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(max, getScrollX() + deltaX)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                float velocityX = mVelocityTracker.getXVelocity();
                // The default target is the slot whose centre is nearest. With width 400 and
                // scrollX 620, that is (620 + 200) / 400 = 2.
                int screen = getWidth() == 0 ? 0 : (getScrollX() + getWidth() / 2) / getWidth();
                // A fling faster than 1000 px/s overrides that choice. A rightward fling goes one
                // slot back and a leftward fling one slot on, counted from the current slot rather
                // than the dragged position.
                if (velocityX > 1000 && mCurrentBufferIndex > 0) {
                    screen = mCurrentBufferIndex - 1;
                } else if (velocityX < -1000 && mCurrentBufferIndex < getChildCount() - 1) {
                    screen = mCurrentBufferIndex + 1;
                }
                snapToScreen(screen);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void snapToScreen(int screen) {
        mNextScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        int delta = mNextScreen * getWidth() - getScrollX();
        // The duration is twice the pixel distance, in milliseconds: snapping back 180 px takes
        // 360 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else if (mNextScreen != -1) {
            // Turns the reached slot back into an adapter position. At position 3 in slot 1,
            // ending in slot 2 gives 3 + 2 - 1 = 4.
            int position = mCurrentAdapterIndex + mNextScreen - mCurrentBufferIndex;
            mNextScreen = -1;
            // Snapping back to the same slot leaves the loaded pages as they are.
            if (position != mCurrentAdapterIndex) {
                setSelection(position);
            }
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            // Adds the width of the pages left of slot 0, so the indicator gets whole-list
            // positions. At position 3 in slot 1 with width 400, scrollX 400 is reported as 800 +
            // 400 = 1200.
            int offset = (mCurrentAdapterIndex - mCurrentBufferIndex) * getWidth();
            mIndicator.onScrolled(h + offset, v, oldh + offset, oldv);
        }
    }
}
