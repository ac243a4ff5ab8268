/*
 * Handles the dialog that LoginActivity shows before a QQ or other login. The positive button
 * saves is_know_privacy as true, calls setPrivacyStatus and then starts the login this listener
 * was built with.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.widget.UpdateDialog;

final class LoginDialogListener implements UpdateDialog.OnClickListener {
    final LoginActivity activity;
    final String loginType;

    LoginDialogListener(LoginActivity activity, String loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public final void onDialogClick(int which) {
        // Other buttons save nothing and start no login.
        if (which == UpdateDialog.BUTTON_POSITIVE) {
            SharedPreferencesUtil.getInstance().saveBoolean("is_know_privacy", true);
            activity.setPrivacyStatus();

            // Only the exact string qq picks startQQLogin. Any other value, including empty, goes
            // to startWXLogin, and loginType must not be null.
            if (loginType.equals("qq")) {
                activity.startQQLogin();
            } else {
                activity.startWXLogin();
            }
        }
    }
}
