/*
 * Dialog callback that calls the application's logout only for action -1; every other action code
 * is ignored.
 */
package com.tencent.sportsgames.util;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.widget.UpdateDialog;

/**
 * 点击确定退出登录
 */
final class LogoutDialogListener implements UpdateDialog.OnClickListener {

    @Override
    public final void onDialogClick(int action) {
        if (action == -1){
            SportsGamesApplicationLike.logout();
        }
    }
}
