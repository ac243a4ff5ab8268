/*
 * Sends the user back to MainActivity's home tab with logout flags, then broadcasts refresh
 * requests.
 */
package com.tencent.sportsgames;

import android.content.Intent;

import com.tencent.sportsgames.activities.MainActivity;
import com.tencent.sportsgames.util.BroadcastUtil;

final class LogoutRestartRunnable implements Runnable {
    final boolean reLoginFlag;

    LogoutRestartRunnable(boolean reLogin) {
        this.reLoginFlag = reLogin;
    }

    public final void run() {
        Intent intent = new Intent(SportsGamesApplicationLike.mApplication, MainActivity.class);
        // NEW_TASK is needed because the start comes from the application context. CLEAR_TOP with
        // SINGLE_TOP brings back an existing MainActivity and closes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The logout flag is always set. The re-login and cant-login flags are added only when
        // their conditions hold.
        intent.putExtra("request_logout_flag", true);
        if (this.reLoginFlag) {
            intent.putExtra("request_re_login_flag", true);
        }
        if (MainActivity.cantLogin) {
            intent.putExtra("request_cant_login_flag", true);
        }
        intent.putExtra("id", "home");
        SportsGamesApplicationLike.mApplication.startActivity(intent);
        BroadcastUtil.sendRefreshBroadcast();
        BroadcastUtil.sendRefreshHtmlBroadcast();
    }
}
