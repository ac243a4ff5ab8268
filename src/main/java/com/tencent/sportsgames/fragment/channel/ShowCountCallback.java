/*
 * Reports list exposure for SecondaryFragment: for each shown position it takes that item from the
 * fragment's data and passes it to reportViewMta.
 */
package com.tencent.sportsgames.fragment.channel;

import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.util.ItemShowCountUtil;
import com.tencent.sportsgames.util.Logger;

//列表条目曝光统计
final class ShowCountCallback implements ItemShowCountUtil.Callback {

    final SecondaryFragment fragment;

    ShowCountCallback(SecondaryFragment ownerContext) {
        fragment = ownerContext;
    }

    @Override
    public final void getShowViewPosition(int rangeStart) {
        Object model = fragment.data.get(rangeStart);
        if (model != null) {
            Logger.log("elenahe_list", "位置" + rangeStart);
            // The cast holds because data only stores DiscoveryTopModel items.
            DiscoveryTopModel temp = (DiscoveryTopModel) model;
            fragment.reportViewMta(temp, rangeStart);
        }
    }
}
