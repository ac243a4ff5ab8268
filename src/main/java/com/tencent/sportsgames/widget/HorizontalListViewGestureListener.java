/*
 * Turns gestures on a HorizontalListView into scrolling and item events by working on the list's
 * fields directly. Down and fling go back to the list itself. A drag adds its distance to mNextX
 * under the list's lock and requests a layout. Taps and long presses are hit-tested against the
 * visible children in raw screen coordinates. Child i on screen is reported as adapter position
 * mLeftViewIndex + 1 + i.
 */
package com.tencent.sportsgames.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.sportsgames.util.Logger;

final class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView listView;

    HorizontalListViewGestureListener(final HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        return this.listView.onDown(motionEvent);
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Stops parent views from intercepting the rest of this touch sequence once the list is
        // being dragged.
        this.listView.getParent().requestDisallowInterceptTouchEvent(true);
        synchronized (this.listView) {
            // distanceX is the previous x minus the current x, so dragging the finger left makes
            // it positive and increases the offset.
            this.listView.mNextX += (int)distanceX;
        }
        this.listView.requestLayout();
        Logger.log("onScroll", "distanceX:" + distanceX);
        synchronized (this.listView) {
            // onScrollFinished fires only for a leftward step over 10 px with no fling running and
            // a non-empty adapter. For example, distanceX 12 with an idle scroller and 5 items
            // fires it, while distanceX 8 does not.
            if (distanceX > 10.0f && this.listView.mScroller.isFinished() && this.listView.onScrollListener != null && this.listView.mAdapter != null && this.listView.mAdapter.getCount() > 0) {
                this.listView.onScrollListener.onScrollFinished();
            }
            return true;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        for (int i = 0; i < this.listView.getChildCount(); ++i) {
            final View child = this.listView.getChildAt(i);
            if (isPointInView(motionEvent, child)) {
                if (this.listView.mOnItemClicked != null) {
                    // Example: with mLeftViewIndex 3, the first visible child (i = 0) is reported
                    // as item 4.
                    this.listView.mOnItemClicked.onItemClick(this.listView, child, this.listView.mLeftViewIndex + 1 + i, this.listView.mAdapter.getItemId(this.listView.mLeftViewIndex + 1 + i));
                }
                if (this.listView.mOnItemSelected != null) {
                    this.listView.mOnItemSelected.onItemSelected(this.listView, child, this.listView.mLeftViewIndex + 1 + i, this.listView.mAdapter.getItemId(this.listView.mLeftViewIndex + 1 + i));
                    // Only the first child containing the touch is handled, whether or not any
                    // listener is set.
                    break;
                }
                break;
            }
        }
        return true;
    }

    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
        for (int childCount = this.listView.getChildCount(), i = 0; i < childCount; ++i) {
            final View child = this.listView.getChildAt(i);
            if (isPointInView(motionEvent, child)) {
                if (this.listView.mOnItemLongClicked != null) {
                    this.listView.mOnItemLongClicked.onItemLongClick(this.listView, child, this.listView.mLeftViewIndex + 1 + i, this.listView.mAdapter.getItemId(this.listView.mLeftViewIndex + 1 + i));
                    return;
                }
                return;
            }
        }
    }

    // Whether the touch's raw screen position lies inside the view's on-screen bounds
    private static boolean isPointInView(final MotionEvent motionEvent, final View view) {
        final Rect rect = new Rect();
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int left = location[0];
        final int width = view.getWidth();
        final int top = location[1];
        rect.set(left, top, left + width, top + view.getHeight());
        // Raw coordinates are screen-based, matching getLocationOnScreen. The int casts drop
        // fractions before the containment test.
        return rect.contains((int)motionEvent.getRawX(), (int)motionEvent.getRawY());
    }
}
