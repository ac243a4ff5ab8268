/*
 * Handles the navigation bar's left button on the publish screen: if a draft needs saving it calls
 * closeImm and then opens the save-draft dialog, otherwise it performs a normal back press.
 */
package com.tencent.sportsgames.activities.topic;

import com.tencent.sportsgames.widget.NavigationBar;

final class BackClickListener2 implements NavigationBar.OnLeftButtonClickListener {
    final PublishActivity activity;

    BackClickListener2(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        if (activity.isNeedSaveDraft()) {
            activity.closeImm();
            activity.saveDraftDialog();
        } else {
            activity.onBackPressed();
        }
    }
}
