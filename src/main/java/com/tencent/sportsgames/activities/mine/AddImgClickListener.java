/*
 * Shows the photo-source popup over the settings screen on click. The popup is created on the
 * first click, stored in the activity's mAddimgPW, and reused by later clicks.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.widget.popwindow.AddImgPopWindow;

class AddImgClickListener implements View.OnClickListener {

  final SettingActivity settingActivity;

  AddImgClickListener(SettingActivity activity) {
    this.settingActivity = activity;
  }

  // Click logging and double-click rejection are woven in by RejectClickAspect.
  @Override
  public void onClick(View v) {
    if (settingActivity.mAddimgPW == null) {
      settingActivity.mAddimgPW = new AddImgPopWindow(settingActivity);
    }
    settingActivity.mAddimgPW.show(settingActivity.rootView);
  }

}
