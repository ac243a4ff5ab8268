/*
 * Handles the navigation bar back button. When the activity reports unsaved draft content it asks
 * through the save-draft dialog; otherwise it goes back at once.
 */
package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.widget.NavigationBar;

final class BackClickListener implements NavigationBar.OnLeftButtonClickListener {
    final PublishPicActivity activity;

    BackClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.isNeedSaveDraft()) {
            activity.saveDraftDialog();
        } else {
            activity.onBackPressed();
        }
    }
}
