/*
 * Handles a ChannelHandler load by keeping only the game channels, which
 * ChannelHandler.getGameChannel selects from the full list. It replaces the fragment's channel
 * list, pushes the derived display list to the adapter and the tab layout, and then jumps to a
 * preset channel if one is set. onFail and onFinish do nothing beyond the destroyed check.
 */
package com.tencent.sportsgames.fragment.data;

import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.List;

// 游戏频道更新回调
final class GameChannelCallback implements ChannelHandler.CallBack {

    final DataFragment fragment;

    GameChannelCallback(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(List<ChannelModel> list, boolean cache) {
        if (!fragment.hasDestroyed()) {
            List<ChannelModel> gameChannelList = ChannelHandler.getInstance().getGameChannel(list);
            fragment.channels.clear();
            fragment.channels.addAll(gameChannelList);
            // Unlike ChannelListCallback, the display list is rebuilt on each success, so both a
            // cached and a fresh response redraw the tabs.
            fragment.display_channels = fragment.getChannels(fragment.channels);
            fragment.adapter.setChannels(fragment.display_channels);
            fragment.tabLayout.notifyDataSetChanged();
            // The jump runs after notifyDataSetChanged so the target tab already exists in the
            // refreshed tab layout.
            if (fragment.defualt_channel != null) {
                fragment.jumpTo(fragment.defualt_channel);
            }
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

        }
    }
}
