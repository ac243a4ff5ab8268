/*
 * Feeds channel results to MineDataFragment: onSuccess swaps in the game channels that
 * ChannelHandler picks from the list, and onFinish then calls loadData(false). Every callback
 * returns early once the fragment is destroyed.
 */
package com.tencent.sportsgames.fragment.mine;

import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.List;

final class MineChannelCallback implements ChannelHandler.CallBack {
    final MineDataFragment fragment;

    MineChannelCallback(MineDataFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(List<ChannelModel> channelList, boolean isFromLocal) {
        if(fragment.hasDestroyed()){
            return;
        }
        // Cleared before adding, so a repeated success replaces the list rather than appending
        // duplicates.
        fragment.channels.clear();
        fragment.channels.addAll(ChannelHandler.getInstance().getGameChannel(channelList));
    }

    @Override
    public final void onFinish() {

        if(fragment.hasDestroyed()){
            return;
        }

        fragment.loadData(false);
    }

    @Override
    public final void onFail() {

        if(fragment.hasDestroyed()){
            return;
        }
    }
}
