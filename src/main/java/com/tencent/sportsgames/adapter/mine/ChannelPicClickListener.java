/*
 * Handles taps on a bound card's channel picture. Unless the tap is a repeat or the channel has no
 * id, it asks ChannelHandler for the sorted channel list and passes itself to a
 * SortChannelCallBack. That callback opens the channel's data page only when this channel is in
 * the returned list.
 */
package com.tencent.sportsgames.adapter.mine;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class ChannelPicClickListener implements View.OnClickListener {
    /**
     * The model is fixed when the row is bound, and the callback reads its channel from this
     * snapshot rather than from the adapter.
     */
    final ChannelRoleModel model;
    final MineGameListAdapter adapter;

    ChannelPicClickListener(MineGameListAdapter adapter, ChannelRoleModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // TextUtils.isEmpty treats null and empty ids alike. Either one would leave the page URL
        // built in the callback without a channel, so such taps are ignored.
        if (!UiUtils.isDoubleClick() && !TextUtils.isEmpty(model.channel.id)) {
            ChannelHandler.getInstance().getSortChannel(new SortChannelCallBack(this));
        }
    }
}
