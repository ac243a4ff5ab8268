/*
 * Tracks the current account's online time for today, in seconds, stored in SharedPreferences
 * under an account-scoped key. loginStart marks the start of the time not yet counted. Each
 * computeOnlineTime adds the time since loginStart, or since midnight if it began before today,
 * saves the total and moves loginStart to now.
 */
package com.tencent.sportsgames.helper;

import android.text.TextUtils;

import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.util.TimeUtil;

public class OnlineHelper {
    public static int getOnlineTime() {
        //每次获取时间时都要重算
        computeOnlineTime();
        return onlineTime;
    }

    public static int onlineTime;
    public static long loginStart;

    public static void setloginStart() {
        if (TextUtils.isEmpty(CacheHelper.getAccountCacheKey("online_time"))){
            return;
        }
        // Seconds since the epoch; computeOnlineTime counts from here.
        loginStart = System.currentTimeMillis() / 1000;
    }

    public static void computeOnlineTime() {
        String onlineTimekey = CacheHelper.getOnlyAccountCacheKey("online_time");
        if (TextUtils.isEmpty(onlineTimekey)) {
            onlineTime = 0;
            return;
        }

        onlineTime = SharedPreferencesUtil.getInstance().getInt(onlineTimekey, 0);

        // 本次登录早于当日0点时，清除在线时长缓存
        long todayStart = TimeUtil.getTodayTimeStamp();//当日的时间戳
        // A login from before today restarts the day's total at 0. A loginStart that was never set
        // is 0 and also lands here.
        if (loginStart < todayStart) {
            onlineTime = 0;
        }

        int loginTime = (int) (System.currentTimeMillis() / 1000);
        // With today starting at T, a stored 50, loginStart T+100 and now T+400, the total becomes
        // 50 + 300 = 350.
        if (loginStart > todayStart) {
            //在线时间 = 已有在线时间 + （登出时时间戳 - 本次登录时时间戳）
            onlineTime = (int) (onlineTime + (loginTime - loginStart));
        } else {
            //在线时间 = 已有在线时间 + （登出时时间戳 - 当日0点时时间戳）
            onlineTime = (int) (onlineTime + (loginTime - todayStart));
        }

        //设置登录时间为loginStart，防止未退出登录时一次收集多计算的问题
        setloginStart();

        SharedPreferencesUtil.getInstance().saveInt(onlineTimekey, onlineTime);
    }
}
