/*
 * Wraps the Beacon UserAction analytics API. init sets logging, the application context, the
 * channel and the app key. reportAccount sets the device token as the user ID. reportUserAction
 * sends named events after adding an openid and, when known, the phone brand to their parameters.
 * In debug builds, SDK logging is on and events are flagged for immediate upload.
 */
package com.tencent.sportsgames.helper.beacon;

import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.ChannelUtil;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 【腾讯灯塔】帮助类：App的初始化、用户的登录、事件的上报
 */

public class BeaconHelper {

    /**
     * 初始化 腾讯灯塔
     */
    public static void init() {
        //debug调试，true为打开，在Logcat里可查看。（可选代码）
        if (AppConstants.IS_DEBUG) {
            // The second flag is false in both branches, so only the first flag follows the debug
            // setting.
            UserAction.setLogAble(true,false);
        } else {
            UserAction.setLogAble(false,false);
        }
        //初始化灯塔，参数为application context
        UserAction.initUserAction(SportsGamesApplicationLike.getMyApplicationContext());
        //设置渠道
        UserAction.setChannelID(ChannelUtil.getChannelName());
        //灯塔采集appkey
        UserAction.setAppKey("YOUR_BEACON_APP_KEY");
    }

    /**
     * 初始化 灯塔 上报的用户标识
     */
    public static void reportAccount() {
        UserAction.setUserID(DeviceUtil.getDeviceToken());
    }

    /**
     * 灯塔 自定义用户事件，上报一个事件，不带参数
     *
     * @param eventID 事件id
     */
    public static void reportUserAction(String eventID) {
        reportUserAction(eventID, null);
    }

    /**
     * 灯塔 自定义用户事件，上报一个事件，同时设置自定义参数
     *
     * @param eventID    事件id
     * @param paramsMap  参数
     */
    public static void reportUserAction(String eventID, Map<String, String> paramsMap) {

        // A null map is replaced so the single-argument overload works; a caller's own map is
        // changed in place and gains the openid and my_brand keys.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("openid", getReportOpenid());
        // my_brand is written only for a non-empty brand; otherwise any value the caller put under
        // that key stays.
        if(!TextUtils.isEmpty(DeviceUtil.getPhoneBrand())){
            paramsMap.put("my_brand",DeviceUtil.getPhoneBrand());
        }

        Logger.log("----beacon----", "上报："+eventID+"参数：----"+paramsMap.toString());

        //上报灯塔
        if (AppConstants.IS_DEBUG) {
            //debug调试，isImmediately为立即上报
            UserAction.onUserAction(eventID, true, -1, -1, paramsMap, false, true);
        } else {
            // Release builds pass false as the last argument, so events are not flagged for
            // immediate upload as they are in debug.
            UserAction.onUserAction(eventID, true, -1, -1, paramsMap, false, false);
        }
    }

    /**
     * Picks the identifier in priority order: major account, then account ID, then the device
     * token prefixed with G_. For example, token abc with both account fields empty gives G_abc.
     */
    public static String getReportOpenid() {
        if (!TextUtils.isEmpty(AccountHandler.getInstance().getMajorAccount())) {
            return AccountHandler.getInstance().getMajorAccount();
        } else if (!TextUtils.isEmpty(AccountHandler.getInstance().getAccountId())) {
            return AccountHandler.getInstance().getAccountId();
        } else {
            return "G_" + DeviceUtil.getDeviceToken();
        }
    }
}
