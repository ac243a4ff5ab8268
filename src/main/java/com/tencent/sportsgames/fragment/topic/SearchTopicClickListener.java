/*
 * Opens topic search from a click. It logs the click under the click aspect's tag, drops the tap
 * if UiUtils reports a double click, then records a click_search_topic beacon and opens a fixed
 * in-app URL through OpenUrlHelper.
 */
package com.tencent.sportsgames.fragment.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

class SearchTopicClickListener implements View.OnClickListener {
    final SubjectFragment fragment;

    SearchTopicClickListener(SubjectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Ignore repeated taps
        if (!UiUtils.isDoubleClick()) {
            fragment.reportBeacon("click_search_topic");
            // The host activity must be a BaseActivity, since it is cast before the URL is opened.
            OpenUrlHelper.openActivityByUrl((BaseActivity) fragment.getActivity(), "tencent-sportsgames://weex?weex_id=47");
        }
    }
}
