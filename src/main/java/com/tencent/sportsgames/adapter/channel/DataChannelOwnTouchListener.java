/*
 * In edit mode any touch on a channel name starts dragging its row at once through the adapter's
 * ItemTouchHelper. It returns false, so the view still handles the touch and long clicks can fire.
 */
package com.tencent.sportsgames.adapter.channel;

import android.view.MotionEvent;
import android.view.View;

final class DataChannelOwnTouchListener implements View.OnTouchListener {
    final DataChannelOwnAdapter adapter;
    final DataChannelOwnAdapter.ViewHolder holder;

    DataChannelOwnTouchListener(DataChannelOwnAdapter adapter, DataChannelOwnAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (adapter.isEdit) {
            adapter.mItemTouchHelper.startDrag(holder);
        }

        return false;
    }
}
