package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.widget.UpdateDialog;

final class LogoutDialogListener implements UpdateDialog.OnClickListener {
    final AccountInfoActivity activity;

    LogoutDialogListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogClick(int which) {
        // Only button code -1 logs out. Any other code does nothing here.
        if (which == -1) {
            SportsGamesApplicationLike.logout();
        }
    }
}
