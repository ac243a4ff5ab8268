/*
 * When the main content editor gains focus, this listener makes that editor current, shows the
 * edit toolbar and reports a click_postContent statistic. Losing focus does nothing.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.widget.richedittext.RichEditText;

import java.util.HashMap;
import java.util.Map;

final class ContentFocusListener2 implements View.OnFocusChangeListener {
    final PublishPicActivity activity;

    ContentFocusListener2(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The cast requires this listener to be attached to a RichEditText; any other view
            // would throw ClassCastException.
            activity.editTextFocus((RichEditText) v);
            activity.showEditTools();
            Map<String, String> map = new HashMap<>();
            map.put("click_postContent", "1");
            ReportHelper.reportToServer("发帖相关", map);
        }
    }
}
