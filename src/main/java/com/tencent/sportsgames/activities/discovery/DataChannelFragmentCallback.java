/*
 * Builds the channel page for a DataChannelActivity once channels arrive. The game channels picked
 * out by ChannelHandler go into a new DataChannelFragment, which is registered for edit changes
 * and stored on the activity. initPsts then sets up the page. Failure and finish only check
 * whether the activity has been destroyed.
 */
package com.tencent.sportsgames.activities.discovery;

import com.tencent.sportsgames.fragment.channel.DataChannelFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.ArrayList;
import java.util.List;

final class DataChannelFragmentCallback implements ChannelHandler.CallBack {
    final DataChannelActivity activity;
    DataChannelFragmentCallback(DataChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ChannelModel> tmpChannels, boolean isCache) {
        if(activity. hasDestroyed())
            return ;
             // newInstance takes an ArrayList, so the cast succeeds only if getGameChannel
             // actually returns one.
             DataChannelFragment fg = DataChannelFragment.newInstance((ArrayList<ChannelModel>) ChannelHandler.getInstance().getGameChannel(tmpChannels));
        activity. addEditChangeListener(fg);
        activity. fragments = fg;
        // Runs after fragments is assigned, so anything initPsts reads from that field sees the
        // new fragment.
        activity.initPsts();
    }

    @Override
    public void onFail() {
        if(activity. hasDestroyed()){
            return ;
        }
    }

    @Override
    public void onFinish() {
        if(activity. hasDestroyed()){
            return;
        }
    }
}
