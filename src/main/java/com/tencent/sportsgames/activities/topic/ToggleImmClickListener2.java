/*
 * Toggles the soft keyboard through the activity when clicked. Clicks that UiUtils.isDoubleClick
 * flags as rapid repeats are ignored.
 */
package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

class ToggleImmClickListener2 implements View.OnClickListener {
    final PublishPicActivity activity;

    ToggleImmClickListener2(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isDoubleClick()) {
            activity.toggleImm();
        }
    }
}
