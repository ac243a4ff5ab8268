/*
 * Fills the owning DataFragment's channel list from a ChannelHandler load, then rebuilds the
 * displayed channels once the load finishes. Every step is skipped after the fragment is
 * destroyed, so a late response never touches its views.
 */
package com.tencent.sportsgames.fragment.data;

import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.List;

// 频道列表更新回调，在onFinish中设置频道列表到adapter
final class ChannelListCallback implements ChannelHandler.CallBack {

    final DataFragment fragment;

    ChannelListCallback(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(List<ChannelModel> list, boolean cache) {
        if (!fragment.hasDestroyed()) {
            // channels is replaced here rather than appended to, so a cached result followed by a
            // fresh one does not duplicate entries.
            fragment.channels.clear();
            fragment.channels.addAll(list);
        }
    }

    @Override
    public final void onFail() {
        if (!fragment.hasDestroyed()) {

        }
    }

    @Override
    public final void onFinish() {
        if (!fragment.hasDestroyed()) {
            // The display list is derived from channels only in onFinish, so it reflects whichever
            // onSuccess ran last.
            fragment.display_channels = fragment.getChannels(fragment.channels);
            fragment.adapter.setChannels(fragment.display_channels);
            fragment.tabLayout.notifyDataSetChanged();
        }
    }
}
