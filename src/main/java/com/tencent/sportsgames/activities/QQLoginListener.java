/*
 * Handles QQ login outcomes for the login activity: cancel and failure show a toast and close the
 * progress layer, while success resets the static LoginActivity.currentStated to 0, makes the
 * account the chief QQ account, rebuilds the activity's account cache and saves the account to the
 * database.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.OnQQLoginListener;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.util.UiUtils;

final class QQLoginListener
  implements OnQQLoginListener
{
  final LoginActivity activity;
  
  QQLoginListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  public final void onLoginCanceled()
  {
    UiUtils.makeToast(this.activity, "取消登录");
    this.activity.closeSysProgressLayer();
  }
  
  public final void onLoginFailed()
  {
    UiUtils.makeToast(this.activity, "QQ登录失败，请稍后重试。");
    this.activity.closeSysProgressLayer();
  }
  
  public final void onLoginFinished() {}
  
  public final void onLoginSuccess(QQAccount paramQQAccount)
  {
    LoginActivity.currentStated = 0;
    // The account has to be made chief first, because initAccountCache() and dbSaveQQAccount()
    // take no account argument and so work from the handler's current state.
    AccountHandler.getInstance().setChiefQQAccount(paramQQAccount);
    this.activity.initAccountCache();
    AccountHandler.getInstance().dbSaveQQAccount();
  }
}
