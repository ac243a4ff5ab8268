/*
 * Sends a click on the back button of a GameTagActivity to onBackPressed after logging it under
 * the RejectClickAspect tag. The click is ignored when UiUtils reports a double click, so quick
 * repeated taps do not go back twice.
 */
package com.tencent.sportsgames.activities.game;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class GameTagBackClickListener implements View.OnClickListener {

    final GameTagActivity activity;

    GameTagBackClickListener(GameTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // the aspect's tag field is private, so it is read through its generated accessor
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()), "OnClick");

        if (UiUtils.isDoubleClick())
            return;
        activity.onBackPressed();
    }

}
