/*
 * Handles the nav bar's left button: in edit mode it opens the activity's save dialog, otherwise
 * it finishes the activity.
 */
package com.tencent.sportsgames.activities.discovery;

import com.tencent.sportsgames.widget.NavigationBar;

final class ChannelBackClickListener implements NavigationBar.OnLeftButtonClickListener {
    final ChannelActivity activity;

    ChannelBackClickListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        if (activity.isEdit) {
            activity.showDialog();
        } else {
            activity.finish();
        }
    }
}
