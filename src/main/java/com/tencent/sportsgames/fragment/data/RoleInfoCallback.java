/*
 * Receives the result of the role fetch that DataChannelFragment.onResume starts. On success it
 * ignores the returned map and the cache flag. Instead it reads the channel's role again from
 * ChannelRoleManager, then refreshes the bind prompt and the grid.
 */
package com.tencent.sportsgames.fragment.data;

import com.tencent.sportsgames.helper.game.ChannelRoleManager;
import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.module.role.GameRoleHandler;

import java.util.List;
import java.util.Map;

final class RoleInfoCallback implements GameRoleHandler.CallBack {
    final DataChannelFragment fragment;

    RoleInfoCallback(DataChannelFragment dataChannelFragment) {
        fragment = dataChannelFragment;
    }

    @Override
    public final void onSuccess(Map<String, List<RoleModel>> aPlatFormAccountListMap, boolean isCache) {
        fragment.model = (ChannelRoleManager.getInstance().get(fragment.channel.id));
        fragment.setBindVisible();
        fragment.initInfoRv();

    }

    @Override
    public final void onFail() {

    }

    @Override
    public final void onFinish() {

    }
}
