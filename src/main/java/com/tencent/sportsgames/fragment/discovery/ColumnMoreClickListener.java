/*
 * Opens the special-column secondary page for the fragment's channel when the column "more" button
 * is tapped, ignoring double clicks. The beacon event is sent first, then the app's own URL scheme
 * carries the channel id as a query parameter.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.util.UiUtils;

class ColumnMoreClickListener implements View.OnClickListener {
    final DiscoveryTopFragment fragment;

    ColumnMoreClickListener(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtils.isDoubleClick()) {
            fragment.reportBeacon("click_column_more");
            // For a channel whose id is "top", this gives "...?id=special&channel=top".
            String url = "tencent-sportsgames://secondary?id=special&channel=" + fragment.channel.id;
            OpenUrlHelper.openActivityByUrl((BaseActivity) fragment.getActivity(), url);
        }
    }
}
