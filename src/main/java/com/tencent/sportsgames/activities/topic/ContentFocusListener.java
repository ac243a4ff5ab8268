/*
 * When a RichEditText gains focus, it becomes the activity's active editor, the editing tools are
 * shown and a click_postContent report is sent. Losing focus does nothing.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class ContentFocusListener implements View.OnFocusChangeListener {
    final PublishActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.editTextFocus((RichEditText) view);
            this.activity.showEditTools();
            this.activity.publishReport("click_postContent", "1");
        }
    }

    ContentFocusListener(PublishActivity activity) {
        this.activity = activity;
    }
}
