/*
 * Handles the enter button of the guide pager. It ignores rapid repeat taps, reports the skip,
 * opens PortalActivity and finishes the guide so Back does not return to it. Its body matches
 * GuideSkipClickListener.
 */
package com.tencent.sportsgames.activities.common;

import android.content.Intent;
import android.view.View;

import com.tencent.sportsgames.activities.PortalActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class GuideEnterClickListener implements View.OnClickListener { /**外部类引用*/
    final GuideActivity activity;

    GuideEnterClickListener(GuideActivity activity) {
    this.activity = activity;
  }

    @Override
    public void onClick(View v) {
        // Every tap is logged under RejectClickAspect's tag before the double-tap check, including
        // taps that are then dropped.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            activity.reportSkip();
            Intent intent = new Intent(activity, PortalActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
