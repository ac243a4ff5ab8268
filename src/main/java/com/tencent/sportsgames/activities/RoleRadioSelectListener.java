/*
 * Applies a pick from the role radio dialog. It writes the chosen role detail into the activity's
 * role model through setGameRoleInfo, shows the role's name and remembers its index.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.helper.game.RoleHelper;
import com.tencent.sportsgames.widget.RadioDialog;

final class RoleRadioSelectListener
    implements RadioDialog.OnRadioSelectListener
{
  final SelectRoleActivity activity;
  
  RoleRadioSelectListener(SelectRoleActivity paramSelectRoleActivity)
  {
    this.activity = paramSelectRoleActivity;
  }
  
  /**
   * Picking the current role again does nothing. position must be a valid index into
   * mRoleDetailModelList.
   */
  public final void onRadioItemClick(int position)
  {
    if (this.activity.mCurrentRolePos == position) {
      return;
    }
    this.activity.setGameRoleInfo(this.activity.mRoleModel, this.activity.mRoleDetailModelList.get(position));
    this.activity.mSelectRoleName.setText(this.activity.mRoleModel.roleName);
    this.activity.mCurrentRolePos = position;
    // This listener only ever enables confirm. Confirm stays disabled until
    // RoleHelper.isIntegrated accepts the filled model.
    if (RoleHelper.isIntegrated(this.activity.mRoleModel)) {
      this.activity.mConfirmBtn.setEnabled(true);
    }
  }
}
