/*
 * Opens PublishSelectGameActivity from PublishActivity with an empty Bundle and request code
 * 10001. Before that it reports a Beacon user-action event, and rapid repeat clicks are ignored.
 */
package com.tencent.sportsgames.activities.topic;

import android.os.Bundle;
import android.view.View;

import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;

class SelectForumClickListener implements View.OnClickListener {
    final PublishActivity activity;

    SelectForumClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isDoubleClick()) {
            BeaconHelper.reportUserAction("click_select_forum");
            ToolUtil.startActivity(activity, PublishSelectGameActivity.class, new Bundle(), 10001);
        }
    }
}
