/*
 * Validates that a RoleModel is complete for its type. Every role needs a non-empty biz code, biz
 * name, role ID and role name. The remaining checks depend on whether type is 2, and null gives
 * false.
 */
package com.tencent.sportsgames.helper.game;

import android.text.TextUtils;

import com.tencent.sportsgames.model.game.RoleModel;

public class RoleHelper {
    public static final String INTENT_ROLE = "role";

    public static boolean isIntegrated(RoleModel roleModel) {
        if (roleModel == null) return false;
        // Type 2 needs a positive serverId and a serverName, plus either areaLevel 1, or areaLevel
        // 2 with a positive areaId and an areaName; && binds tighter than ||, so areaLevel 1 skips
        // the area checks.
        if (roleModel.type == 2) {
            return !TextUtils.isEmpty(roleModel.bizCode)
                    && !TextUtils.isEmpty(roleModel.bizName)
                    && !TextUtils.isEmpty(roleModel.roleId)
                    && !TextUtils.isEmpty(roleModel.roleName)
                    && roleModel.serverId > 0
                    && !TextUtils.isEmpty(roleModel.serverName)
                    && (roleModel.areaLevel == 1 || roleModel.areaLevel == 2 && roleModel.areaId > 0
                    && !TextUtils.isEmpty(roleModel.areaName));
        } else {
            // Every other type needs a system, a channel and a serverName instead; a systemId of
            // -1 still passes, while channelId must be positive.
            return !TextUtils.isEmpty(roleModel.bizCode)
                    && !TextUtils.isEmpty(roleModel.bizName)
                    && !TextUtils.isEmpty(roleModel.roleId)
                    && !TextUtils.isEmpty(roleModel.roleName)
                    && roleModel.systemId >= -1
                    && !TextUtils.isEmpty(roleModel.systemKey)
                    && roleModel.channelId > 0
                    && !TextUtils.isEmpty(roleModel.channelKey)
                    && !TextUtils.isEmpty(roleModel.serverName);
        }
    }
}
