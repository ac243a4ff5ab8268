/*
 * Starts the chosen platform's login after confirmation. On the positive button, loginType 2
 * starts WeChat login and any other value, 1 included, starts QQ login; other buttons do nothing.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.widget.UpdateDialog;

final class LoginTypeDialogListener implements UpdateDialog.OnClickListener {
    final AccountInfoActivity activity;
    final int loginType;

    LoginTypeDialogListener(AccountInfoActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public final void onDialogClick(int which) {
        if (which == UpdateDialog.BUTTON_POSITIVE) {
            if (this.loginType == 2) {
                this.activity.startWXLogin();
            } else {
                this.activity.startQQLogin();
            }
        }
    }
}
