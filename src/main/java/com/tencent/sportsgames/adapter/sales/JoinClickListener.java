/*
 * Handles taps on a sales row's join view by reporting through the same adapter item listener as a
 * row tap, so the receiver gets the same holder and the same shifted position whichever view was
 * tapped.
 */
package com.tencent.sportsgames.adapter.sales;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class JoinClickListener implements View.OnClickListener {
    final SalesActivityAdapter adapter;

    final SalesActivityAdapter.ViewHolder holder;

    @Override
    public void onClick(View view) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        // ignore repeated clicks in quick succession
        if (!UiUtils.isDoubleClick()){
            int pos = holder.getAdapterPosition();
            // This is the same shift as for row taps: position 5 reports 4, positions 0 and 1 both
            // report 0, and negative values are kept.
            if (pos > 0) {
                pos = pos - 1;
            }
            adapter.onItemClickListener.onItemClick(holder, pos);
        }
    }

    JoinClickListener(SalesActivityAdapter adapter, SalesActivityAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
