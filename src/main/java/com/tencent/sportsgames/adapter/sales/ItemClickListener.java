/*
 * Forwards a tap on a sales list row to the adapter's item listener, after logging it and ignoring
 * rapid repeat taps.
 */
package com.tencent.sportsgames.adapter.sales;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class ItemClickListener implements View.OnClickListener {
    final SalesActivityAdapter adapter;

    final SalesActivityAdapter.ViewHolder holder;

    @Override
    public void onClick(View view) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        // ignore repeated clicks in quick succession
        if (!UiUtils.isDoubleClick()){
            int pos = holder.getAdapterPosition();
            // Positions above zero are shifted down by one before they are reported. Position 3
            // reports 2, positions 0 and 1 both report 0, and a negative position passes through
            // unchanged.
            if (pos > 0) {
                pos = pos - 1;
            }
            adapter.onItemClickListener.onItemClick(holder, pos);
        }
    }

    ItemClickListener(SalesActivityAdapter adapter, SalesActivityAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
