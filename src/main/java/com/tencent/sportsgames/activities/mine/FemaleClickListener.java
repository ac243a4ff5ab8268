/*
 * Click handler on SettingSexActivity that ignores double taps and otherwise passes the choice to
 * the activity's setFemaleClick.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

class FemaleClickListener implements View.OnClickListener {
    final SettingSexActivity activity;

    FemaleClickListener(SettingSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        activity.setFemaleClick();
    }
}
