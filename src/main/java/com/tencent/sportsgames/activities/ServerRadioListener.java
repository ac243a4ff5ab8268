/*
 * Applies a server pick in SelectRoleActivity for two layouts of mAreaModelList. With areaLevel 2
 * the position picks a server inside the current area; otherwise it picks an area and that area's
 * first server is taken. The role is cleared on a change, and role data is requested.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.widget.RadioDialog;

final class ServerRadioListener implements RadioDialog.OnRadioSelectListener {
    final SelectRoleActivity activity;

    ServerRadioListener(SelectRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRadioItemClick(int position) {
        if (activity.mCurrentServerPos == position) {
            return;
        }

        // Example: areaLevel 2, mCurrentAreaPos 1 and position 3 give the fourth server of the
        // second area. Any other level with position 3 gives the first server of the fourth area.
        if (activity.mRoleModel.areaLevel == 2) {
            activity.mServerModel = activity.mAreaModelList.get(activity.mCurrentAreaPos).getServerModelList().get(position);
        } else {
            activity.mServerModel = activity.mAreaModelList.get(position).getServerModelList().get(0);
        }

        // The reset runs when the id or the name differs; only a match on both keeps the role.
        if ((activity.mRoleModel.serverId != activity.mServerModel.serverId) || !activity.mServerModel.serverName.equals(activity.mRoleModel.serverName)) {
            activity.hasRole = true;
            activity.mRoleModel.roleId = "";
            activity.mRoleModel.roleName = "";

            activity.mSelectRoleName.setText(R.string.item_select_role);
            activity.mConfirmBtn.setEnabled(false);
        }

        activity.mRoleModel.serverId = activity.mServerModel.serverId;
        activity.mRoleModel.serverName = activity.mServerModel.serverName;
        activity.mSelectServerName.setText(activity.mRoleModel.serverName);
        activity.mCurrentServerPos = position;
        activity.mCurrentRolePos = -1;

        // Unlike the other pickers, this calls the two-argument requestRoleData with false and qq.
        activity.requestRoleData(false, "qq");
    }
}
