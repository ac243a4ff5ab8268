/*
 * Refreshes a single row of MineDataFragment's list when the game list adapter reports a click at
 * a channel position, by notifying that item changed.
 */
package com.tencent.sportsgames.fragment.mine;

import com.tencent.sportsgames.adapter.mine.MineGameListAdapter;

final class MineGameClickListener implements MineGameListAdapter.onGameClickListener {
    final MineDataFragment fragment;

    MineGameClickListener(MineDataFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(int channelPosition) {
        fragment.customXRecyclerView.notifyItemChanged(channelPosition);
    }
}
