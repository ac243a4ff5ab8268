/*
 * Relays login results to AccountInfoActivity. A successful QQAccount goes to bindLoginOpenid, a
 * failure or cancel shows a toast, and onLoginFinished closes the system progress layer.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.module.account.OnQQLoginListener;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.util.UiUtils;

final class QQLoginListener implements OnQQLoginListener {
    final AccountInfoActivity activity;

    QQLoginListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess(QQAccount qqAccount) {
        activity.bindLoginOpenid(qqAccount);
    }

    @Override
    public final void onLoginFailed() {
        UiUtils.makeToast(activity, "QQ登录失败，请稍后重试。");
    }

    @Override
    public final void onLoginFinished() {
        // The progress layer is closed here once, not in each outcome handler.
        UiUtils.closeSysProgressLayer();
    }

    @Override
    public final void onLoginCanceled() {
        UiUtils.makeToast(activity, "取消登录");
    }
}
