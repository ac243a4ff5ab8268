/*
 * Splits a fetched channel list for a DataChannelActivity through the ChannelHandler singleton.
 * The part returned by getOtherChannel replaces otherChannelList, and the part returned by
 * getGameChannel becomes the data of channelOwnAdapter. Failure and finish do nothing beyond the
 * destroyed check.
 */
package com.tencent.sportsgames.activities.discovery;

import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.List;

final class DataChannelCallback implements ChannelHandler.CallBack {
    final DataChannelActivity activity;

    DataChannelCallback(DataChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ChannelModel> tmpAllChannelList,boolean isCache) {
        if(activity.hasDestroyed())
            return ;
        // Cleared before filling, so a second delivery replaces the list instead of adding to it.
        activity.otherChannelList.clear();
        List<ChannelModel> tabgs = ChannelHandler.getInstance().getOtherChannel(tmpAllChannelList );
        activity.otherChannelList.addAll(tabgs);
        activity.channelOwnAdapter.setData(ChannelHandler.getInstance().getGameChannel(tmpAllChannelList));
    }

    @Override
    public void onFail() {
        if(activity.hasDestroyed()){
            return ;
        }
    }

    @Override
    public void onFinish() {
        if(activity.hasDestroyed()){
            return;
        }
    }
}
