/*
 * Applies a server pick in SelectRoleActivity when servers are listed under the current entry of
 * mPlatModelList. It sets the server in the role model, clears the role if the server changed and
 * asks for role data.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.widget.RadioDialog;

final class ServerInAreaRadioListener implements RadioDialog.OnRadioSelectListener {
    final SelectRoleActivity activity;

    ServerInAreaRadioListener(SelectRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRadioItemClick(int position) {
        if (activity.mCurrentServerPos == position) {
            return;
        }

        // An area position outside mPlatModelList, for example -1 or a value equal to its size,
        // ends here instead of throwing.
        if (activity.mCurrentAreaPos < 0 || activity.mCurrentAreaPos >= activity.mPlatModelList.size()) {
            return;
        }

        // position is used directly as an index into that entry's serverModelList.
        activity.mServerModel = activity.mPlatModelList.get(activity.mCurrentAreaPos).serverModelList.get(position);

        // The role is reset when either the id or the name differs. For example, the same serverId
        // with a different serverName still resets.
        if ((activity.mRoleModel.serverId != activity.mServerModel.serverId) || !activity.mServerModel.serverName.equals(activity.mRoleModel.serverName)) {
            activity.hasRole = true;
            activity.mRoleModel.roleId = "";
            activity.mRoleModel.roleName = "";

            activity.mSelectRoleName.setText(R.string.item_select_role);
            activity.mConfirmBtn.setEnabled(false);
        }

        activity.mRoleModel.serverId = activity.mServerModel.serverId;
        activity.mRoleModel.serverName = activity.mServerModel.serverName;
        activity.mCurrentServerPos = position;
        activity.mCurrentRolePos = -1;

        activity.mSelectServerName.setText(activity.mRoleModel.serverName);
        activity.requestRoleData();
    }
}
