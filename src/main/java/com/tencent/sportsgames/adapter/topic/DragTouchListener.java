package com.tencent.sportsgames.adapter.topic;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {
    final TopicForumEditAdapter adapter;
    final TopicForumEditAdapter.MyItemViewHolder holder;

    DragTouchListener(TopicForumEditAdapter adapter, TopicForumEditAdapter.MyItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * In edit mode a press held for more than 100 ms before moving starts a drag. Returning false
     * leaves the event to the view's other handlers.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        if (this.adapter.isEditMode) {
            switch(MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    this.adapter.startTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.adapter.startTime = 0L;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Start dragging once the press has been held long enough while moving
                    if (System.currentTimeMillis() - this.adapter.startTime > 100L) {
                        this.adapter.mItemTouchHelper.startDrag(this.holder);
                    }
            }
        }

        return false;
    }
}
