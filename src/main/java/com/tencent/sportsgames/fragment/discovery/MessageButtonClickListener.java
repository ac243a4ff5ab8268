/*
 * Handles the left button of DiscoveryFragment's navigation bar. It reports the click to the
 * server with click_fromIndex set to 1, records a beacon user action, and then opens the message
 * page through an app-scheme URL.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.widget.NavigationBar;

import java.util.HashMap;
import java.util.Map;

final class MessageButtonClickListener implements NavigationBar.OnLeftButtonClickListener {
    final DiscoveryFragment discoveryFragment;

    MessageButtonClickListener(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }

    @Override
    public final void onClick() {
        Map<String, String> params = new HashMap();
        params.put("click_fromIndex", "1");
        ReportHelper.reportToServer("我的消息", params);
        BeaconHelper.reportUserAction("click_message_entrance");
        // The host activity must be a BaseActivity, or the cast throws a ClassCastException.
        OpenUrlHelper.openActivityByUrl((BaseActivity) this.discoveryFragment.getActivity(), "tencent-sportsgames://weex?weex_id=8");
    }
}
