/*
 * Receives QQ login results for BindManagerActivity. On success it closes the loading layer and
 * saves the account under type "qc". It then binds the account, or, when the activity has a
 * selected openid, opens role selection only if the logged-in openid matches it. Failure and
 * cancel only show toasts.
 */
package com.tencent.sportsgames.activities.bind;

import android.text.TextUtils;

import com.tencent.sportsgames.module.account.GameAccountHandler;
import com.tencent.sportsgames.module.account.OnQQLoginListener;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.util.UiUtils;

final class QqLoginCallback implements OnQQLoginListener {

    final BindManagerActivity activity;

    QqLoginCallback(BindManagerActivity paramBindManagerActivity) {
        activity = paramBindManagerActivity;
    }

    public final void onLoginSuccess(QQAccount paramQQAccount) {
        UiUtils.closeSysProgressLayer();
        GameAccountHandler.getInstance().dbSaveGameAccount(paramQQAccount, "qc");
        // The login buttons clear selectOpenid before starting, so an empty value here means the
        // new account should be bound.
        if (TextUtils.isEmpty(activity.selectOpenid)) {
            activity.bindLoginOpenid(paramQQAccount);
        } else {
            if (activity.selectOpenid.equals(paramQQAccount.getOpenid())) {
                activity.startRoleActivity(paramQQAccount);
            } else {
                UiUtils.makeToast(activity, "检测到登录账号与选择账号不一致，请重新选择账号");
            }
        }
    }

    public final void onLoginFailed() {
        UiUtils.makeToast(activity, "QQ登录失败，请稍后重试。");
    }

    public final void onLoginFinished() {
        UiUtils.closeSysProgressLayer();
    }

    public final void onLoginCanceled() {
        UiUtils.makeToast(activity, "取消登录");
    }
}
