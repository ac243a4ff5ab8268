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
        // Only the positive button logs out. Any other code does nothing here.
        if (which == UpdateDialog.BUTTON_POSITIVE) {
            SportsGamesApplicationLike.logout();
        }
    }
}
