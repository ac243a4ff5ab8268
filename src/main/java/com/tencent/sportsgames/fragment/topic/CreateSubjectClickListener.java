/*
 * Starts subject creation from a click: it logs the click under the click aspect's tag, then calls
 * createSubject unless UiUtils reports the tap as a double click.
 */
package com.tencent.sportsgames.fragment.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class CreateSubjectClickListener implements View.OnClickListener {
    final SubjectFragment fragment;

    CreateSubjectClickListener(SubjectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The aspect instance is used here only for its log tag.
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Ignore repeated taps
        if (!UiUtils.isDoubleClick()) {
            fragment.createSubject();
        }
    }
}
