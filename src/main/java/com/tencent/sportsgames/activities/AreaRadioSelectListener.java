/*
 * Handles a pick in SelectRoleActivity's area radio dialog by copying the chosen PlatModel's
 * system, channel and name into the activity's role model. If the system or channel differs from
 * the current one, the chosen server and role are cleared, their labels are reset and confirm is
 * disabled. This keeps a role from another area from being confirmed.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.game.PlatModel;
import com.tencent.sportsgames.widget.RadioDialog;

final class AreaRadioSelectListener
    implements RadioDialog.OnRadioSelectListener
{
  final SelectRoleActivity activity;
  
  AreaRadioSelectListener(SelectRoleActivity paramSelectRoleActivity)
  {
    this.activity = paramSelectRoleActivity;
  }
  
  public final void onRadioItemClick(int position)
  {
    // Picking the current area again does nothing. position must index mPlatModelList.
    if (this.activity.mCurrentAreaPos == position) {
      return;
    }
    PlatModel localPlatModel = this.activity.mPlatModelList.get(position);
    // Staying in the same system and channel keeps the server and role. For example, two entries
    // with equal systemId and channelId differ only in the area name shown.
    if ((this.activity.mRoleModel.systemId != localPlatModel.systemId) || (this.activity.mRoleModel.channelId != localPlatModel.channelId))
    {
      this.activity.hasRole = true;
      this.activity.mRoleModel.serverId = -1;
      this.activity.mRoleModel.serverName = "";
      this.activity.mRoleModel.roleId = "";
      this.activity.mRoleModel.roleName = "";
      this.activity.mSelectServerName.setText(R.string.item_select_server);
      this.activity.mSelectRoleName.setText(R.string.item_select_role);
      this.activity.mConfirmBtn.setEnabled(false);
    }
    this.activity.mRoleModel.systemId = localPlatModel.systemId;
    this.activity.mRoleModel.systemKey = localPlatModel.system;
    this.activity.mRoleModel.channelId = localPlatModel.channelId;
    this.activity.mRoleModel.channelKey = localPlatModel.channel;
    this.activity.mRoleModel.areaName = localPlatModel.name;
    this.activity.mCurrentAreaPos = position;
    // Both indexes go back to -1 on every area change. RoleRadioSelectListener compares against
    // mCurrentRolePos, so the first role pick after this, even index 0, is never mistaken for a
    // repeat.
    this.activity.mCurrentServerPos = -1;
    this.activity.mCurrentRolePos = -1;
    this.activity.mSelectAreaName.setText(this.activity.mRoleModel.areaName);
  }
}
