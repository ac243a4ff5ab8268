/*
 * When the title field gains focus, the last editor in editLayout becomes curEditText, the editing
 * tools are hidden and a click_postTitle report is sent.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class TitleFocusListener implements View.OnFocusChangeListener {
    final PublishActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // With an empty editLayout, gaining focus changes nothing and sends no report.
        if (hasFocus && this.activity.editLayout.getChildCount() > 0) {
            this.activity.curEditText = (RichEditText) this.activity.editLayout.getChildAt(this.activity.editLayout.getChildCount() - 1);
            this.activity.hideEditTools();
            this.activity.publishReport("click_postTitle", "1");
        }
    }

    TitleFocusListener(PublishActivity activity) {
        this.activity = activity;
    }
}
