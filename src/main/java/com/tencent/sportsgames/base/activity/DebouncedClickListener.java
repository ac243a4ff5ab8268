/*
 * Handles clicks on the state layout's button. It logs each tap and forwards it to the owning
 * activity's doBtnClick unless UiUtils reports a double click.
 */
package com.tencent.sportsgames.base.activity;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class DebouncedClickListener implements View.OnClickListener {
    final BaseActivityDelegate delegate;

    DebouncedClickListener(BaseActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        // logs under the click aspect's tag, then ignores rapid repeated taps
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        // The log tag is read from the RejectClickAspect singleton, so it matches that aspect's
        // TAG.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The view passed on carries, as its tag, the state set in setImgAndText.
            delegate.mActivity.doBtnClick(v);
        }
    }
}
