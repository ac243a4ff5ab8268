/*
 * Receives the channel types for a ChannelActivity and copies them into the activity's type list.
 * When the request finishes, it asks the activity to merge. Like the channel-list callback, it
 * ends in mergeChannel, so that method can run once for each request.
 */
package com.tencent.sportsgames.activities.discovery;

import com.tencent.sportsgames.model.discovery.ChannelTypeModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.List;

final class ChannelTypeCallback implements ChannelHandler.TypeCallBack {

    final ChannelActivity activity;

    ChannelTypeCallback(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ChannelTypeModel> tmpTypeList, boolean isCache) {
        if(activity. hasDestroyed())
            return ;
        // A null or empty result keeps the earlier types and leaves isGetChannelTypes as it was.
        if(tmpTypeList != null && !tmpTypeList.isEmpty()){
            activity. allChannelTypes.clear();
            activity. allChannelTypes.addAll(tmpTypeList);
            activity. isGetChannelTypes = true;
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
