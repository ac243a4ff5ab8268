/*
 * Handles a role request for MineDataFragment just as the first role callback does: each success
 * reloads role data whatever isFromLocal says, onFinish defers to the fragment, and onFail takes
 * no action.
 */
package com.tencent.sportsgames.fragment.mine;

import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.module.role.GameRoleHandler;

import java.util.List;
import java.util.Map;

final class MineRoleCallbackSecond implements GameRoleHandler.CallBack {
    final MineDataFragment fragment;

    MineRoleCallbackSecond(MineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Map<String, List<RoleModel>> roleList, boolean isFromLocal) {
        fragment.loadRoleData();
    }

    @Override
    public final void onFinish() {
        fragment.onFinish();
    }

    @Override
    public final void onFail() {

    }

}
