/*
 * Keeps as children only the adapter views that overlap the visible width. mLeftViewIndex and
 * mRightViewIndex hold the adapter positions just before the first child and just after the last.
 * Each layout pass moves the content from mCurrentX to the target mNextX. It first drops the
 * children that would leave the view, saving them in mRemovedViewQueue for reuse. It then adds new
 * ones at both ends and lays every child out from mDisplayOffset. A fling runs a Scroller whose
 * position becomes the target. Adapter changes rebuild the children but keep the scroll position.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that scrolls sideways: it lays out only the adapter's views that are in sight, reusing
 * those that leave it, and scrolls by drags and flings. Taps and long presses go to the
 * AdapterView listeners; a forward drag tells the OnScrollListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public interface OnScrollListener {
        void onScrollFinished();
    }

    ListAdapter mAdapter;
    int mLeftViewIndex = -1;
    private int mRightViewIndex = 0;
    private int mCurrentX;
    int mNextX;
    /**
     * Largest allowed scroll x. It stays unbounded until the last adapter item has been added; it
     * is then that item's right edge minus the view width, and never below 0.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /**
     * Left x of the first child. It is 0 or negative when the first child is partly scrolled off.
     */
    private int mDisplayOffset = 0;
    Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Views taken out of the layout. Each is passed back to the adapter as the convertView for the
     * next item added at either end.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<>();
    OnItemSelectedListener mOnItemSelected;
    OnItemClickListener mOnItemClicked;
    OnItemLongClickListener mOnItemLongClicked;
    OnScrollListener onScrollListener;
    private boolean mDataChanged = false;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The flag is set under the same lock that onLayout and reset hold. The actual rebuild
            // happens in the next layout pass.
            synchronized (HorizontalListView.this) {
                mDataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, this drops every child and returns to position 0.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new HorizontalListViewGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClicked = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        // The adapter must be non-null, since it is used here without a check.
        mAdapter.registerDataSetObserver(mDataObserver);
        reset();
    }

    private synchronized void reset() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        // Leaves no children. mMaxX goes back to unbounded until the last item is measured again.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // Measures with AT_MOST the list's own size, so no child is measured wider or taller than
        // the list.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Rebuilds from nothing but keeps the old scroll x as the target. With mCurrentX now 0, dx
        // is -oldCurrentX, so the fill starts at item 0 and positionItems shifts everything left
        // by oldCurrentX.
        if (mDataChanged) {
            int oldCurrentX = mCurrentX;
            reset();
            removeAllViewsInLayout();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }
        // While a fling is running, the scroller supplies the target x.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Clamps the target to the range 0..mMaxX. Reaching either end stops the scroller.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        // dx is how far the content moves to the right. For example, mCurrentX 100 and mNextX 150
        // give dx -50, so children shift 50 px left.
        int dx = mCurrentX - mNextX;
        // Order matters here. Removal and filling test edges as they will be after the dx shift.
        // fillListRight needs the old mCurrentX to turn view-relative edges into content x.
        // positionItems applies the shift last.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        mCurrentX = mNextX;
        // While the scroller is still running, a HorizontalListViewLayoutTask is posted to this
        // view. Nothing is posted once the scroller has finished, or been stopped by the clamps
        // above.
        if (!mScroller.isFinished()) {
            post(new HorizontalListViewLayoutTask(this));
        }
    }

    private void fillList(int dx) {
        // The right side fills from the last child's right edge and the left side from the first
        // child's left edge. With no children, both start at 0.
        View edge = getChildAt(getChildCount() - 1);
        fillListRight(edge != null ? edge.getRight() : 0, dx);
        edge = getChildAt(0);
        fillListLeft(edge != null ? edge.getLeft() : 0, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Adds items while the shifted right edge is short of the width. For example, with width
        // 300, dx -50 and edge 320, 270 < 300, so one more item is added.
        while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // mMaxX is known only once the last item is placed. With mCurrentX 0, final rightEdge
            // 500 and width 300, mMaxX is 200. If all items fit, the result is negative and is
            // clamped to 0.
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                mMaxX = mCurrentX + rightEdge - getWidth();
            }
            if (mMaxX < 0) {
                mMaxX = 0;
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Adds earlier items while the shifted left edge is still inside the view. Each added item
        // moves mDisplayOffset left by its width, so layout starts further left.
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mLeftViewIndex--;
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // Drops leading children whose right edge will be at or left of 0 after the shift. Each
        // dropped width is added to mDisplayOffset so the remaining children keep their places,
        // and mLeftViewIndex moves onto the dropped item.
        while (child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Drops trailing children whose left edge will be at or past the width. mRightViewIndex
        // steps back so the item is fetched again when it scrolls back into view.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // The shift is applied once, to the first child's left. Each following child starts
            // after the previous child's width plus that child's right padding.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The children see the event first, and the gesture detector then sees every event as
        // well. The event counts as handled if either took it.
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Starts from the current target x. Velocity is negated so that a leftward swipe, with
            // negative velocityX, increases x. The fling is bounded to 0..mMaxX.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean onDown(MotionEvent e) {
        // A new touch stops a running fling where it is.
        mScroller.forceFinished(true);
        return true;
    }
}
