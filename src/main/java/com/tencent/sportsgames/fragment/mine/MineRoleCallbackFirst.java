/*
 * Callback for a game-role request from MineDataFragment: any success, cached or not, makes the
 * fragment reload its role data, onFinish hands completion back to the fragment, and onFail does
 * nothing.
 */
package com.tencent.sportsgames.fragment.mine;

import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.module.role.GameRoleHandler;

import java.util.List;
import java.util.Map;

final class MineRoleCallbackFirst implements GameRoleHandler.CallBack {
    final MineDataFragment fragment;

    MineRoleCallbackFirst(MineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Map<String, List<RoleModel>> groupRoleMap, boolean isFromCache) {
        fragment.loadRoleData();
    }

    @Override
    public final void onFail() {

    }

    @Override
    public final void onFinish() {
        fragment.onFinish();
    }
}
