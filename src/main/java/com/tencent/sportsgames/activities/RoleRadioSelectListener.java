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
   * Picking the current role again does nothing. paramInt must be a valid index into
   * mRoleDetailModelList.
   */
  public final void onRadioItemClick(int paramInt)
  {
    if (this.activity.mCurrentRolePos == paramInt) {
      return;
    }
    this.activity.setGameRoleInfo(this.activity.mRoleModel, this.activity.mRoleDetailModelList.get(paramInt));
    this.activity.mSelectRoleName.setText(this.activity.mRoleModel.roleName);
    this.activity.mCurrentRolePos = paramInt;
    // Confirm is enabled only for a complete role and is never disabled here.
    if (RoleHelper.isIntegrated(this.activity.mRoleModel)) {
      this.activity.mConfirmBtn.setEnabled(true);
    }
  }
}
