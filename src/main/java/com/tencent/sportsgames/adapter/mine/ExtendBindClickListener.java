/*
 * Handles the bind button on an expanded game card that is not bound. It takes the same steps as
 * the bound card's handler: log the click, drop repeated taps, fetch the row's ChannelRoleModel by
 * the position captured at bind time, and pass it to the adapter's bind listener when one is set.
 */
package com.tencent.sportsgames.adapter.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class ExtendBindClickListener implements View.OnClickListener{
    final int position;
    final MineGameListAdapter adapter;

    ExtendBindClickListener(MineGameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Ignore repeated taps
        if (!UiUtils.isDoubleClick() && ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
            ChannelRoleModel channelRoleModel = adapter.getItem(position);
            // The listener is read at click time, so one set after binding still receives the tap.
            // With no listener set, the tap does nothing.
            if (adapter.bindListener != null) {
                adapter.bindListener.onClick(channelRoleModel);
            }
        }
    }
}
