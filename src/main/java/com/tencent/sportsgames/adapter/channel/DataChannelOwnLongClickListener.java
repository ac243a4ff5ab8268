/*
 * Long click on a channel name in DataChannelOwnAdapter. Outside edit mode it asks the activity to
 * switch modes; in edit mode it starts dragging this row through the adapter's ItemTouchHelper.
 * Returning true consumes the event, so no plain click follows.
 */
package com.tencent.sportsgames.adapter.channel;

import android.view.View;

final class DataChannelOwnLongClickListener implements View.OnLongClickListener {
    final DataChannelOwnAdapter adapter;
    final DataChannelOwnAdapter.ViewHolder holder;

    DataChannelOwnLongClickListener(DataChannelOwnAdapter adapter, DataChannelOwnAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!adapter.isEdit) {
            adapter.activity.editChange();
        } else {
            adapter.mItemTouchHelper.startDrag(holder);
        }

        return true;
    }
}
