/*
 * Receives WeChat login results for BindManagerActivity. On success it closes the loading layer
 * and saves the account under type "wx". It then binds the account, or, when the activity has a
 * selected openid, opens role selection only if the logged-in openid matches it. Failure, cancel
 * and a missing WeChat app only show toasts.
 */
package com.tencent.sportsgames.activities.bind;

import android.text.TextUtils;

import com.tencent.sportsgames.module.account.GameAccountHandler;
import com.tencent.sportsgames.module.account.OnWXLoginListener;
import com.tencent.sportsgames.module.account.WxAccount;
import com.tencent.sportsgames.util.UiUtils;

final class WxLoginCallback implements OnWXLoginListener {

    final BindManagerActivity activity;

    WxLoginCallback(BindManagerActivity paramBindManagerActivity) {
        activity = paramBindManagerActivity;
    }

    public final void onLoginSuccess(WxAccount paramWxAccount) {
        UiUtils.closeSysProgressLayer();
        GameAccountHandler.getInstance().dbSaveGameAccount(paramWxAccount, "wx");
        // The login buttons clear selectOpenid before starting, so an empty value here means bind
        // the new account. A mismatch only shows a toast and leaves the account unbound.
        if (TextUtils.isEmpty(activity.selectOpenid)) {
            activity.bindLoginOpenid(paramWxAccount);
        } else {
            if (activity.selectOpenid.equals(paramWxAccount.getOpenid())) {
                activity.startRoleActivity(paramWxAccount);
            } else {
                UiUtils.makeToast(activity, "检测到登录账号与选择账号不一致，请重新选择账号");
            }
        }
    }

    public final void onLoginFailed() {
        UiUtils.makeToast(activity, "微信登录失败，请稍后重试。");
    }

    public final void onLoginFinished() {
        UiUtils.closeSysProgressLayer();
    }

    public final void onNoInstallError() {
        UiUtils.makeToast(activity, "您未安装微信，请安装微信后登录");
    }

    public final void onLoginCanceled() {
        UiUtils.makeToast(activity, "取消登录");
    }
}
