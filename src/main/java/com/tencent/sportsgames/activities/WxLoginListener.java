/*
 * Handles WeChat login outcomes for the login activity: cancel and failure show a toast and close
 * the progress layer; success resets the static currentStated to 0, sets the chief WeChat account,
 * rebuilds the account cache and saves the account; a missing WeChat app gets its own toast.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.OnWXLoginListener;
import com.tencent.sportsgames.module.account.WxAccount;
import com.tencent.sportsgames.util.UiUtils;

final class WxLoginListener
  implements OnWXLoginListener
{
  final LoginActivity activity;
  
  WxLoginListener(LoginActivity paramLoginActivity)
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
    UiUtils.makeToast(this.activity, "微信登录失败，请稍后重试。");
    this.activity.closeSysProgressLayer();
  }
  
  public final void onLoginFinished() {}
  
  public final void onLoginSuccess(WxAccount paramWxAccount)
  {
    LoginActivity.currentStated = 0;
    // The chief account is set before initAccountCache() and dbSaveWxAccount(), which take no
    // account and read the handler's current state.
    AccountHandler.getInstance().setChiefWxAccount(paramWxAccount);
    this.activity.initAccountCache();
    AccountHandler.getInstance().dbSaveWxAccount();
  }
  
  public final void onNoInstallError()
  {
    // Only a toast here; closeSysProgressLayer() is not called in this case.
    UiUtils.makeToast(this.activity, "您未安装微信，请安装微信后登录");
  }
}
