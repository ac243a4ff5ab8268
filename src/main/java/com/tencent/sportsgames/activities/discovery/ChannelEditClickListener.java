/*
 * Forwards the nav bar's right-button click to ChannelActivity.editChange, which toggles edit mode
 * on or off.
 */
package com.tencent.sportsgames.activities.discovery;

import android.view.View;

import com.tencent.sportsgames.widget.NavigationBar;

final class ChannelEditClickListener implements NavigationBar.OnRightButtonClickListener {
    final ChannelActivity activity;

    ChannelEditClickListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.editChange();
    }
}
