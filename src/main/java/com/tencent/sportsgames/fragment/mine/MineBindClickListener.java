/*
 * Forwards a bind click from the game list adapter, carrying the chosen channel role, to bindClick
 * on the MineDataFragment given at construction.
 */
package com.tencent.sportsgames.fragment.mine;

import com.tencent.sportsgames.adapter.mine.MineGameListAdapter;
import com.tencent.sportsgames.model.game.ChannelRoleModel;

final class MineBindClickListener implements MineGameListAdapter.onBindClickListener {
    final MineDataFragment fragment;

    MineBindClickListener(MineDataFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(ChannelRoleModel channelRoleModel) {
        fragment.bindClick(channelRoleModel);
    }
}
