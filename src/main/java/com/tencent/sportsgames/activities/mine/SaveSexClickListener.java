/*
 * Save button on SettingSexActivity's navigation bar. It posts the activity's current sexType to
 * the server.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.widget.NavigationBar;

final class SaveSexClickListener implements NavigationBar.OnRightButtonClickListener {
    final SettingSexActivity activity;

    SaveSexClickListener(SettingSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //点击间隔判断
        if (!ClickEffectUitl.getInstance().isEffectiveClick(3000)) {
            // Clicks inside the 3000 ms window end here, so repeated taps do not post the same
            // value again.
            return;
        }
        activity.postSexToRemote(activity.sexType);
    }
}
