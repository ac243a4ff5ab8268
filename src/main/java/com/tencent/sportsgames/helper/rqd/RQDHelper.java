/*
 * Sets up the crash-reporting library at startup and tags reports with the signed-in account. init
 * turns on logging, then starts Java crash capture, then starts native crash capture with a
 * private "tomb" directory, and finally attaches the user id if one exists.
 */
package com.tencent.sportsgames.helper.rqd;

import android.text.TextUtils;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.module.account.AccountHandler;

public class RQDHelper {
    public static void init() {
        CrashReport.setLogAble(AppConstants.IS_LOG_ABLE,AppConstants.IS_ASSERT_ABLE);
        CrashReport.initCrashReport(SportsGamesApplicationLike.getMyApplicationContext());
        String mTombPath = SportsGamesApplicationLike.getMyApplicationContext()
                .getDir("tomb", 0).getAbsolutePath();
        // The "tomb" directory comes from getDir with mode 0 (MODE_PRIVATE), which creates it
        // under app storage if it is missing; the native reporter is given its absolute path.
        CrashReport.initNativeCrashReport(SportsGamesApplicationLike.getMyApplicationContext(), mTombPath, true);
        setUin();
    }

    /**
     * Public so it can be called again once an account appears. With no major account it returns
     * and leaves the user id unset.
     */
    public static void setUin() {
        String accountID = AccountHandler.getInstance().getMajorAccount();
        if (TextUtils.isEmpty(accountID)) {
            return;
        }
        setUin(accountID);
    }

    private static void setUin(String qmid) {
            CrashReport.setUserId(SportsGamesApplicationLike.getMyApplicationContext(), qmid);
    }

}
