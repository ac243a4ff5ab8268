/*
 * When the title field gains focus, the last content block becomes curEditText, the edit toolbar
 * is hidden and a click_postTitle statistic is reported.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.widget.richedittext.RichEditText;

import java.util.HashMap;
import java.util.Map;

final class TitleFocusListener2 implements View.OnFocusChangeListener {
    final PublishPicActivity activity;

    TitleFocusListener2(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // If editLayout has no content blocks, nothing happens, and the statistic is not reported
        // either.
        if (hasFocus && activity.editLayout.getChildCount() > 0) {
            // The cast requires the last child of editLayout to be a RichEditText.
            activity.curEditText = (RichEditText) activity.editLayout.getChildAt(activity.editLayout.getChildCount() - 1);
            activity.hideEditTools();
            Map<String, String> map = new HashMap<>();
            map.put("click_postTitle", "1");
            ReportHelper.reportToServer("发帖相关", map);
        }
    }
}
