/*
 * Receives the full channel list for a ChannelActivity and copies it into the activity's list.
 * When the request finishes, it asks the activity to merge. Each callback first checks whether the
 * activity has been destroyed and does nothing if it has.
 */
package com.tencent.sportsgames.activities.discovery;

import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.List;

final class ChannelCallback implements ChannelHandler.CallBack {
    final ChannelActivity activity;

    ChannelCallback(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ChannelModel> tmpAllChannelList, boolean isCache) {
        if(activity. hasDestroyed())
            return ;
        // A null or empty result leaves the old list and the isGetAllChannels flag unchanged, so
        // the activity keeps any channels it already held.
        if (tmpAllChannelList != null && !tmpAllChannelList.isEmpty()) {
            activity. allChannelList. clear();
            activity. allChannelList. addAll(tmpAllChannelList);
            activity. isGetAllChannels = true;
        }
    }

    @Override
    public void onFail() {
        if(activity. hasDestroyed())
            return ;
    }

    @Override
    public void onFinish() {
        if(activity. hasDestroyed())
            return ;
        activity. mergeChannel();
    }
}
