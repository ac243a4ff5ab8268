/*
 * Reports a click on a DiscoveryFragment tab to the server, tagged with the id of the channel at
 * that index in display_channels.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

final class TabClickReportListener implements PagerSlidingTabStrip.OnTabClickListener {
    final DiscoveryFragment discoveryFragment;

    TabClickReportListener(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }

    @Override
    public final void onTabClick(int index) {
        Map<String, String> params = new HashMap();
        // An index past the end sends no report; for example, index 5 with five display channels
        // is skipped.
        if (index >= this.discoveryFragment.display_channels.size()) {
            return;
        }
        params.put("channelid", this.discoveryFragment.display_channels.get(index).id);
        ReportHelper.reportToServer("列表页资讯曝光", params);
    }
}
