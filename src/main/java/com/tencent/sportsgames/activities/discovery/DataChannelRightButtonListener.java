/*
 * Passes every click on the right navigation button of a DataChannelActivity to its editChange
 * method, whichever view was clicked.
 */
package com.tencent.sportsgames.activities.discovery;

import android.view.View;

import com.tencent.sportsgames.widget.NavigationBar;

final class DataChannelRightButtonListener implements NavigationBar.OnRightButtonClickListener {
    final DataChannelActivity activity;

    DataChannelRightButtonListener(DataChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View btn) {
        activity.editChange();
    }
}
