/*
 * Receives the user's ordered channels for ChannelActivity. On success it replaces
 * allSelectChannel and sets isGetSortChannels. onFinish calls mergeChannel, which builds only if
 * the other two flags are set too. onFail leaves the flag false. Each method returns early once
 * the activity is destroyed.
 */
package com.tencent.sportsgames.activities.discovery;

import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.List;

final class ChannelSortCallBack implements ChannelHandler.CallBack{
    final ChannelActivity activity;

    ChannelSortCallBack(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(List<ChannelModel> data, boolean cache) {
        if(activity.hasDestroyed()) {
            return;
        }
        activity.allSelectChannel.clear();
        activity.allSelectChannel.addAll(data);

        activity.isGetSortChannels = true;
    }

    @Override
    public final void onFail() {
        if (activity.hasDestroyed()) {
            return;
        }
    }

    @Override
    public final void onFinish() {
        if (activity.hasDestroyed()) {
            return;
        }
        activity.mergeChannel();
    }
}
