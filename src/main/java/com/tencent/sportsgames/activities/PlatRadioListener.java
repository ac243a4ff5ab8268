/*
 * Applies a pick in the platform radio dialog of SelectRoleActivity. It stores the chosen
 * PlatModel's system and channel in the role model, clears server and role when they change, and
 * asks for role data for the new choice.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.game.PlatModel;
import com.tencent.sportsgames.widget.RadioDialog;

final class PlatRadioListener implements RadioDialog.OnRadioSelectListener {
    final SelectRoleActivity activity;

    PlatRadioListener(SelectRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRadioItemClick(int position) {
        // The guard compares against mCurrentServerPos, the same field this method sets below, so
        // picking the same row twice returns early.
        if (activity.mCurrentServerPos == position) {
            return;
        }

        PlatModel model = activity.mPlatModelList.get(position);

        // Only a change of systemId or channelId resets. For example, the same system and channel
        // as before keep roleId and roleName.
        if ((activity.mRoleModel.systemId != model.systemId) || (activity.mRoleModel.channelId != model.channelId)) {
            activity.hasRole = true;
            activity.mRoleModel.serverId = 0;
            activity.mRoleModel.serverName = "";
            activity.mRoleModel.roleId = "";
            activity.mRoleModel.roleName = "";

            activity.mSelectRoleName.setText(R.string.item_select_role);
            activity.mConfirmBtn.setEnabled(false);
        }

        activity.mRoleModel.systemId = model.systemId;
        activity.mRoleModel.systemKey = model.system;
        activity.mRoleModel.channelId = model.channelId;
        activity.mRoleModel.channelKey = model.channel;
        // serverName is then set to the platform name, even right after the reset emptied it, and
        // that name becomes the server label.
        activity.mRoleModel.serverName = model.name;
        activity.mCurrentServerPos = position;
        activity.mCurrentRolePos = -1;

        activity.mSelectServerName.setText(activity.mRoleModel.serverName);
        // Role data is requested on every accepted pick, including when the role was kept.
        activity.requestRoleData();
    }
}
