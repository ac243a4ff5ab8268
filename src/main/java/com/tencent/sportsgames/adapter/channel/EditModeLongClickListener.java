/*
 * Long-click handler for ChannelAllAdapter that only asks the activity to enter edit mode. In edit
 * mode it does nothing, but it still returns true and consumes the event.
 */
package com.tencent.sportsgames.adapter.channel;

import android.view.View;

import com.tencent.sportsgames.util.Logger;

final class EditModeLongClickListener implements View.OnLongClickListener {
    final ChannelAllAdapter adapter;

    EditModeLongClickListener(ChannelAllAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!adapter.isEdit) {
            Logger.log("ChannelAdapter", "notEdit---&&&&----");
            adapter.activity.editChange();
        }

        return true;
    }
}
