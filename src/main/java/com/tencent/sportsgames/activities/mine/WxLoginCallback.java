/*
 * Receives the WeChat login result for the account screen. A successful login passes its WxAccount
 * to the activity's bindLoginOpenid, while failure, cancel and a missing WeChat app each show
 * their own toast.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.module.account.OnWXLoginListener;
import com.tencent.sportsgames.module.account.WxAccount;
import com.tencent.sportsgames.util.UiUtils;

final class WxLoginCallback implements OnWXLoginListener {
    final AccountInfoActivity activity;

    WxLoginCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess(WxAccount wxAccount) {
        this.activity.bindLoginOpenid(wxAccount);
    }

    @Override
    public final void onLoginFailed() {
        UiUtils.makeToast(this.activity, "微信登录失败，请稍后重试。");
    }

    @Override
    public final void onLoginFinished() {
        // The progress layer is closed here rather than in the outcome callbacks, none of which
        // close it.
        UiUtils.closeSysProgressLayer();
    }

    @Override
    public final void onLoginCanceled() {
        UiUtils.makeToast(this.activity, "取消登录");
    }

    @Override
    public final void onNoInstallError() {
        UiUtils.makeToast(this.activity, "您未安装微信，请安装微信后登录");
    }
}
