/*
 * Handles the left navigation button of a DataChannelActivity. While the activity's isEdit flag is
 * set, it shows the dialog instead of leaving; otherwise it finishes the activity.
 */
package com.tencent.sportsgames.activities.discovery;

import com.tencent.sportsgames.widget.NavigationBar;

final class DataChannelLeftButtonListener implements NavigationBar.OnLeftButtonClickListener {
    final DataChannelActivity activity;

    DataChannelLeftButtonListener(DataChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity. isEdit) {
            activity. showDialog();
        } else {
            activity.finish();
        }
    }
}
