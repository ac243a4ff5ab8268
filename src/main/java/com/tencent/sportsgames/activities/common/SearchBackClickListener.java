/*
 * Sends a tap on the search back view to the activity's onBackPressed, after logging "OnClick"
 * under RejectClickAspect's tag. Taps that UiUtils.isDoubleClick marks as repeats are logged but
 * dropped.
 */
package com.tencent.sportsgames.activities.common;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class SearchBackClickListener implements View.OnClickListener {

    /**
     * 外部类的引用
     */
    final SearchActivity activity;

    SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(RejectClickAspect.aspectOf()),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            activity.onBackPressed();
        }
    }
}
