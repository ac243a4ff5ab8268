/*
 * On click, logs the user out through the application when an account is signed in. Otherwise it
 * calls the activity's checkLogin and does not reach logout.
 */
package com.tencent.sportsgames.activities.mine;

import android.view.View;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.module.account.AccountHandler;

class LogoutClickListener implements View.OnClickListener {

  final SettingActivity settingActivity;

  LogoutClickListener(SettingActivity activity) {
    this.settingActivity = activity;
  }

  // Click logging and double-click rejection are woven in by RejectClickAspect.
  @Override
  public void onClick(View v) {
    if (!AccountHandler.getInstance().isLogin()) {
      settingActivity.checkLogin();
      return;
    }
    SportsGamesApplicationLike.logout();
  }
}
