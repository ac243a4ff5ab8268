/*
 * Click handler on SettingSexActivity that ignores double taps and otherwise passes the choice to
 * setMaleClick.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.util.UiUtils;

class MaleClickListener implements View.OnClickListener {
    final SettingSexActivity activity;

    MaleClickListener(SettingSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        activity.setMaleClick();
    }
}
