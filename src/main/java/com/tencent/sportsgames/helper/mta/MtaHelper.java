/*
 * Sets up the stat SDK and reports the signed-in account to it. init applies every StatConfig
 * setting first and only then starts the stat service. If the service fails to start, init only
 * logs it, so the app keeps running without stats. reportAccount reads the account handler and
 * does nothing until an account id exists. After that, it reports the id in a way that depends on
 * the account type, and separately sets a custom user id when the major account is present.
 */
package com.tencent.sportsgames.helper.mta;

import android.text.TextUtils;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.ChannelUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatAccount;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

public class MtaHelper {
    public static final void init() {
        initMTAConfig();
        try {
            StatService.startStatService(SportsGamesApplicationLike.getMyApplicationContext(), "YOUR_MTA_APP_KEY", "3.4.7");
        } catch (MtaSDkException e) {
            Logger.log("MTA start failed.");
        }
    }

    private static void initMTAConfig() {
        StatConfig.setEnableConcurrentProcess(true);
        StatConfig.setAppKey("YOUR_MTA_APP_KEY");
        // Debug builds turn off automatic exception capture. Release builds turn it on, send data
        // every 2 minutes instead of sending it at once, and tag the data with the install
        // channel.
        if (AppConstants.IS_DEBUG) {
            StatConfig.setDebugEnable(true);
            StatConfig.setAutoExceptionCaught(false);
        } else {
            StatConfig.setDebugEnable(false);
            //开启自动捕获异常
            StatConfig.setAutoExceptionCaught(true);

            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
            StatConfig.setSendPeriodMinutes(2);
            //开启后每个进程都会上报
            StatConfig.setEnableConcurrentProcess(true);
            StatConfig.setInstallChannel(ChannelUtil.getChannelName());
        }
        // These hooks run in both build types: activity lifecycle tracking, plus Java and native
        // crash reporting.
        StatService.registerActivityLifecycleCallbacks(SportsGamesApplicationLike.getMyApplicationContext());
        StatCrashReporter.getStatCrashReporter(SportsGamesApplicationLike.getMyApplicationContext()).setJavaCrashHandlerStatus(true);
        StatCrashReporter.getStatCrashReporter(SportsGamesApplicationLike.getMyApplicationContext()).setJniNativeCrashStatus(true);
    }

    public static void reportAccount(){
        String accountId = AccountHandler.getInstance().getAccountId();
        String qqUID = AccountHandler.getInstance().getMajorAccount();

        // Without an account id nothing is reported at all, not even the custom user id below.
        if (TextUtils.isEmpty(accountId)) {
            return;
        }

        int type = AccountHandler.getInstance().getChiefAccountType();
        // Types other than 1 and 2 skip the account report but still go on to set the custom user
        // id.
        switch (type) {
            case 1: //QQ
                StatService.reportQQ(SportsGamesApplicationLike.getMyApplicationContext(), accountId);
                break;
            case 2:
                StatService.reportAccount(SportsGamesApplicationLike.getMyApplicationContext(),
                        new StatAccount(accountId, 4));
                break;
            default:
                break;
        }

        // The custom user id is set whatever the account type was, as long as the major account is
        // not empty.
        if (TextUtils.isEmpty(qqUID)){
            return;
        }

        StatConfig.setCustomUserId(SportsGamesApplicationLike.getMyApplicationContext(), qqUID);
    }

}
