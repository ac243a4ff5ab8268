/*
 * When an editor block gains focus, it becomes the activity's current editor and the edit toolbar
 * is shown. Unlike ContentFocusListener2, no statistic is reported.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.widget.richedittext.RichEditText;

final class EditFocusListener implements View.OnFocusChangeListener {
    final PublishPicActivity activity;

    EditFocusListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.editTextFocus((RichEditText) v);
            activity.showEditTools();
        }
    }

}
