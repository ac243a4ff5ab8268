/*
 * Applies a pick in the area radio dialog of SelectRoleActivity. It writes the chosen area into
 * the shared role model and the list positions, and clears the server and role choices when the
 * area differs from the stored one.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.game.AreaModel;
import com.tencent.sportsgames.widget.RadioDialog;

final class AreaRadioListener implements RadioDialog.OnRadioSelectListener {
    final SelectRoleActivity activity;

    AreaRadioListener(SelectRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRadioItemClick(int position) {
        // Picking the row that is already selected does nothing, so the server, role and confirm
        // state stay as they are.
        if (activity.mCurrentAreaPos == position) {
            return;
        }

        // position is used directly as an index into mAreaModelList, so an out-of-range value
        // throws here.
        AreaModel model = activity.mAreaModelList.get(position);

        // The reset runs when either the id or the name differs. Only a match on both keeps
        // the server and role.
        if ((activity.mRoleModel.areaId != model.areaId) || !model.areaName.equals(activity.mRoleModel.areaName)) {
            activity.hasRole = true;
            activity.mRoleModel.serverId = 0;
            activity.mRoleModel.serverName = "";
            activity.mRoleModel.roleId = "";
            activity.mRoleModel.roleName = "";

            activity.mSelectServerName.setText(R.string.item_select_server);
            activity.mSelectRoleName.setText(R.string.item_select_role);
            // Confirm is disabled because the model now has no server or role.
            activity.mConfirmBtn.setEnabled(false);
        }

        activity.mRoleModel.areaId = model.areaId;
        activity.mRoleModel.areaName = model.areaName;
        activity.mCurrentAreaPos = position;
        // Server and role positions are set to -1 on every accepted pick, even when id and name
        // matched and the model kept its server and role.
        activity.mCurrentServerPos = -1;
        activity.mCurrentRolePos = -1;

        activity.mSelectAreaName.setText(activity.mRoleModel.areaName);
    }
}
