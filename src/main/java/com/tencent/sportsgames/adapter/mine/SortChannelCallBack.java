/*
 * Receives the sorted channel list that ChannelPicClickListener requests. When the tapped card's
 * channel appears in that list, it opens the channel's data page. The failure and finish callbacks
 * do nothing, so a failed lookup leaves the tap with no effect.
 */
package com.tencent.sportsgames.adapter.mine;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.util.UrlUtil;

import java.util.List;

final class SortChannelCallBack implements ChannelHandler.CallBack {
    final ChannelPicClickListener clickListener;

    SortChannelCallBack(ChannelPicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onSuccess(List<ChannelModel> channels, boolean needSelectChannel) {
        // A null or empty list cannot contain the channel, so nothing opens.
        if (channels == null || channels.isEmpty()) {
            return;
        }
        // Membership is tested with List.contains, which uses ChannelModel equality. The adapter's
        // context must be a BaseActivity for the cast to succeed. The URL is the data-page prefix
        // followed by the channel id.
        if (channels.contains(clickListener.model.channel)) {
            OpenUrlHelper.openActivityByUrl((BaseActivity) clickListener.adapter.context,
                    UrlUtil.mainDataPage + clickListener.model.channel.id);
        }
    }
}
