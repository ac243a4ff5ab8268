/*
 * Opens SettingNameActivity with request code 1000. It passes the member model under "model" and
 * the name under "name".
 */
package com.tencent.sportsgames.activities.mine;

import android.os.Bundle;
import android.view.View;

import com.tencent.sportsgames.util.ToolUtil;

class NameClickListener implements View.OnClickListener {

  final SettingActivity settingActivity;

  NameClickListener(SettingActivity activity) {
    this.settingActivity = activity;
  }

  // Click logging and double-click rejection are woven in by RejectClickAspect.
  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("model", settingActivity.memberModel);
    // The text currently shown in the name field is sent, not a value read from memberModel.
    bundle.putString("name", settingActivity.name.getText().toString());
    ToolUtil.startActivity(settingActivity, SettingNameActivity.class, bundle,
        1000);
  }
}
