/*
 * Sizes cells in ChannelActivity's four-column grid: title and bottom view types span all 4
 * columns and sit on a row of their own, and every other item spans 1, giving four channels per
 * row.
 */
package com.tencent.sportsgames.activities.discovery;

import android.support.v7.widget.GridLayoutManager;

import com.tencent.sportsgames.adapter.channel.ChannelAllAdapter;

final class ChannelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ChannelActivity activity;

    ChannelSpanSizeLookup(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int i) {
        int type = activity.channelAdapter.getItemViewType(i);
        if (type == ChannelAllAdapter.CHANNEL_TITLE || type == ChannelAllAdapter.BOTTOM_ITEM) {
            return 4;
        } else {
            return 1;
        }
    }
}
