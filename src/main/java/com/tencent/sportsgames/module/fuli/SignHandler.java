/*
 * Requests the daily sign-in reward through a singleton and keeps the static TodayStatus flag,
 * which records whether today's sign-in is already settled. requestSginInfo sends the GET with the
 * account appid and hands the reply to SignResponseHandler, which sets the flag; Clear resets it.
 */
package com.tencent.sportsgames.module.fuli;

import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

public class SignHandler {
    /**
     * Stays 0 until SignResponseHandler sees a zero inner ret; 1 makes requestSginInfo skip the
     * network.
     */
    static int TodayStatus = 0;

    private static volatile SignHandler instance;
    private static String SIGN_KEY = "SignInfo";
    private static String ACTIVITY_SIGN_KEY = "ActivitySignInfo";

    // 获取实例
    public static SignHandler getInstance() {
        if (instance == null) {
            synchronized (SignHandler.class) {
                if (instance == null) {
                    instance = new SignHandler();
                }
            }
        }
        return instance;
    }

    public void Clear() {
        TodayStatus = 0;
    }

    public interface CallBack {
        void onSuccess(int coin);

        void onFail();

        void onFinish();
    }

    public void requestSginInfo(CallBack callBack) {
        // if today sign
        if(TodayStatus == 1){
            if(null != callBack){
                callBack.onFail();
            }
            return;
        }

        RequestParams params = new RequestParams();
        params.add("appid", AccountHandler.getInstance().getAccountAppid());

        MyHttpHandler.getInstance().get("https://ulink.activity.example/app/1552/1757734c125523c0/index.php?game=tiyue&iActId=1674&route=Receive/userDaySign&",
                params,
                new SignResponseHandler(this, callBack));
    }

}
