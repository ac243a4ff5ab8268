package com.tencent.sportsgames.activities.mine;

import android.view.View;

class PvOptionsClickListener implements View.OnClickListener {

  final SettingActivity settingActivity;

  PvOptionsClickListener(SettingActivity activity) {
    this.settingActivity = activity;
  }

  // Click logging and double-click rejection are woven in by RejectClickAspect.
  @Override
  public void onClick(View v) {
    // Only opens the picker; this listener neither reads nor changes its selection.
    settingActivity.pvOptions.show();
  }
}
