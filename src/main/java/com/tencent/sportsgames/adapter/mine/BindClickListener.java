/*
 * Handles the bind button on a bound game card. It logs the click and drops repeated taps. It then
 * looks up the row's ChannelRoleModel in the adapter by the position captured at bind time and
 * passes it to the adapter's bind listener, if one is set.
 */
package com.tencent.sportsgames.adapter.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class BindClickListener implements View.OnClickListener{
    final int position;
    final MineGameListAdapter adapter;

    BindClickListener(MineGameListAdapter adapter, int position) {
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
            // bindListener is read at click time, so a listener set after the row was bound still
            // gets the tap. With no listener set, the tap does nothing.
            if (adapter.bindListener != null) {
                adapter.bindListener.onClick(channelRoleModel);
            }
        }
    }
}
