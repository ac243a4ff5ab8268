/*
 * When a RichEditText gains focus, it becomes the activity's active editor and the editing tools
 * are shown. Unlike ContentFocusListener, this sends no report.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class RichEditFocusListener implements View.OnFocusChangeListener {
    final PublishActivity activity;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.editTextFocus((RichEditText) view);
            this.activity.showEditTools();
        }
    }

    RichEditFocusListener(PublishActivity activity) {
        this.activity = activity;
    }
}
