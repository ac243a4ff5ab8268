/*
 * Receives the channel list from ChannelHandler on behalf of DiscoveryFragment. onSuccess replaces
 * the fragment's channels with the delivered list only when checkChannelType accepts it. onFinish
 * fills an empty list from ChannelHandler's full channel list, derives display_channels, gives
 * them to the adapter and refreshes the tab strip. It then moves the pager when the top flag has
 * changed. Each callback returns at once if the fragment is destroyed.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.List;

final class ChannelCallback implements ChannelHandler.CallBack {
    final DiscoveryFragment discoveryFragment;

    ChannelCallback(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }

    @Override
    public final void onSuccess(List<ChannelModel> channels, boolean fromCache) {
        if (this.discoveryFragment.hasDestroyed()) {
            return;
        }
        // The list is cleared before the check, so a rejected list leaves channels empty, and
        // onFinish then falls back to all channels.
        this.discoveryFragment.channels.clear();
        if (this.discoveryFragment.checkChannelType(channels)) {
            this.discoveryFragment.channels.addAll(channels);
        }
    }

    @Override
    public final void onFinish() {
        if (this.discoveryFragment.hasDestroyed()) {
            return;
        }
        if (this.discoveryFragment.channels.isEmpty()) {
            this.discoveryFragment.channels.addAll(ChannelHandler.getInstance().getAllChannel());
        }
        this.discoveryFragment.display_channels = this.discoveryFragment.getChannels(this.discoveryFragment.channels);
        // The adapter gets the new display list before the tab strip is told to redraw.
        this.discoveryFragment.adapter.setChannels(this.discoveryFragment.display_channels);
        this.discoveryFragment.tabLayout.notifyDataSetChanged();
        boolean isTop = ChannelHandler.getInstance().getTop();
        // The pager moves only when the stored flag differs from ChannelHandler's: true selects
        // item 1 and false selects item 2. The new value is stored in either case.
        if (this.discoveryFragment.isTop != isTop) {
            if (isTop) {
                this.discoveryFragment.viewPager.setCurrentItem(1);
            } else {
                this.discoveryFragment.viewPager.setCurrentItem(2);
            }
        }
        this.discoveryFragment.isTop = isTop;
    }

    @Override
    public final void onFail() {
        if (this.discoveryFragment.hasDestroyed()) {
            return;
        }
    }
}
