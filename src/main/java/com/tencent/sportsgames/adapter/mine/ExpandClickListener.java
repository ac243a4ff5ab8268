/*
 * Expands a collapsed game card. A tap anywhere on the row sets the position to true in the
 * adapter's extend map and then reports the position to the game click listener. Nothing here
 * refreshes the view.
 */
package com.tencent.sportsgames.adapter.mine;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class ExpandClickListener implements View.OnClickListener{
    final int position;
    final MineGameListAdapter adapter;

    ExpandClickListener(MineGameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The expanded layout appears only after this position is rebound, since the view type
            // is chosen from this flag when the row is bound.
            adapter.extend.put(position, true);
            if (adapter.listener != null) {
                adapter.listener.onClick(position);
            }
        }
    }
}
