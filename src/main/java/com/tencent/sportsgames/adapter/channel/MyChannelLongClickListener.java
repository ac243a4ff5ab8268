/*
 * Long click on one of the user's own channels in ChannelAllAdapter. Outside edit mode it asks the
 * activity to enter edit mode; in edit mode it starts dragging this holder through the adapter's
 * ItemTouchHelper. It always returns true, so the long press is consumed.
 */
package com.tencent.sportsgames.adapter.channel;

import android.view.View;

import com.tencent.sportsgames.util.Logger;

final class MyChannelLongClickListener implements View.OnLongClickListener {
    final ChannelAllAdapter adapter;
    final ChannelAllAdapter.MyChannelViewHolder holder;

    MyChannelLongClickListener(ChannelAllAdapter adapter, ChannelAllAdapter.MyChannelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!adapter.isEdit) {
            Logger.log("ChannelAdapter", "notEdit---&&&&----");
            adapter.activity.editChange();
        } else {
            Logger.log("ChannelAdapter", "Edit---&&&&----");
            adapter.mItemTouchHelper.startDrag(holder);
        }

        return true;
    }
}
