/*
 * Receives list indexes from ItemShowCountUtil, logs each one, and reports an exposure event for
 * the article at that index through GameTagFragment.reportViewMta.
 */
package com.tencent.sportsgames.fragment.game;

import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.util.ItemShowCountUtil;
import com.tencent.sportsgames.util.Logger;

final class GameTagShowCallback
        implements ItemShowCountUtil.Callback {
    final com.tencent.sportsgames.fragment.game.GameTagFragment fragment;

    GameTagShowCallback(com.tencent.sportsgames.fragment.game.GameTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getShowViewPosition(int index) {
        // index is used directly on the fragment's data list, so it must lie within that list.
        Object obj = this.fragment.data.get(index);
        if (obj != null) {
            Logger.log("devuser_list", "位置" + index);
            DiscoveryTopModel model = (DiscoveryTopModel) obj;
            this.fragment.reportViewMta(model, index);
        }
    }
}
