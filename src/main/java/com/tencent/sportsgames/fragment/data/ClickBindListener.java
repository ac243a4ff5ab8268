/*
 * Handles taps on the bind button of a DataChannelFragment. Every tap is logged first. The tap
 * reaches the fragment's clickBind only if it passes both the double-click check and the
 * one-second window of the click-effect utility.
 */
package com.tencent.sportsgames.fragment.data;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

 class ClickBindListener implements View.OnClickListener {
    final DataChannelFragment fragment;

    @Override
    public void onClick(View view) {
        RejectClickAspect aspectOf = RejectClickAspect.aspectOf();
        // Logs "OnClick" under the tag held by the RejectClickAspect instance, before any
        // filtering, so dropped taps are logged too.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspectOf), "OnClick");
        // ignore repeated taps within a second
        if (!UiUtils.isDoubleClick() && ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
            fragment.clickBind();
        }
    }

    ClickBindListener(DataChannelFragment dataChannelFragment){
        fragment = dataChannelFragment;
    }

}
