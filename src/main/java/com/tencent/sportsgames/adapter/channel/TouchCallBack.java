/*
 * ItemTouchHelper callback for the channel lists. Rows may be dragged in all four directions,
 * swiping is off and long-press drag is disabled, so a drag begins only when a listener calls
 * startDrag. Each move is handed to the adapter when it implements ItemHelper. Holders that
 * implement OnDragVHListener are told when a drag starts and when it ends.
 */
package com.tencent.sportsgames.adapter.channel;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.tencent.sportsgames.helper.itemdrag.OnDragVHListener;

public class TouchCallBack extends ItemTouchHelper.Callback {
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (recyclerView.getAdapter() instanceof ItemHelper) {
            ((ItemHelper) recyclerView.getAdapter()).itemMoved(viewHolder, target);
        }
        // Returning false means ItemTouchHelper does not call onMoved; the reordering is left to
        // the adapter's itemMoved.
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state but idle (a drag here, since the swipe flags are 0) marks the holder as
        // selected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnDragVHListener) {
                ((OnDragVHListener) viewHolder).onItemSelected();
            }
        }
        // The super calls keep ItemTouchHelper's default handling after the holder's own hooks
        // have run.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * With no swipe flags set, swipes do not happen, so this stays empty.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
