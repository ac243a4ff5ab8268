/*
 * Receives the position of each feed row that comes into view and reports an exposure when the row
 * holds an article. Other entries, such as the column list inserted at index 2, are skipped.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.util.ItemShowCountUtil;
import com.tencent.sportsgames.util.Logger;

final class ItemViewShowCallback implements ItemShowCountUtil.Callback {
    final DiscoveryTopFragment fragment;

    ItemViewShowCallback(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getShowViewPosition(int position) {
        final Object object = fragment.data.get(position);
        if (object instanceof DiscoveryTopModel) {
            Logger.log("elenahe_list", "位置" + position);
            DiscoveryTopModel discoveryTopModel = (DiscoveryTopModel) object;
            fragment.reportViewMta(discoveryTopModel, position);
        }
    }
}
