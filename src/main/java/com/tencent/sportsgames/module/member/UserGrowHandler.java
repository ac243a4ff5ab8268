/*
 * Requests the user's growth value from the shared base URL and hands the reply to a response
 * handler. getUserGrowValue packs one call, Point and getGrowthValue, into the m parameter and
 * adds the divider and game parameters. It then issues a GET through the shared MyHttpHandler, and
 * GrowthValueResponseHandler receives this handler and the caller's callback.
 */
package com.tencent.sportsgames.module.member;

import com.tencent.sportsgames.base.network.RequestCallback;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class UserGrowHandler {

    public interface CallBack{
        void onSuccess(HashMap<String,String> result);
        void onFail();
    }

    private static volatile UserGrowHandler instance = null;

    /**
     * Double-checked locking on the volatile field. The unlocked check skips the lock once the
     * instance is built, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static UserGrowHandler getInstance(){

        if(instance == null){
            synchronized (UserGrowHandler.class){
                if(instance == null){
                   instance = new UserGrowHandler();
                }
            }
        }

        return instance;
    }

    public void getUserGrowValue(final RequestCallback<HashMap<String, String>> callBack){

        ArrayList<ArrayList<String>> params = new ArrayList<>();

        ArrayList<String> para1 = new ArrayList<>(
                Arrays.asList("Point", "getGrowthValue"));

        params.add(para1);

        final RequestParams httpParams = new RequestParams();

        httpParams.add("m", HttpHelper.toParams(params));
        httpParams.add("s1", HttpHelper.S1_DIVIDER);
        httpParams.add("s2", HttpHelper.S2_DIVIDER);
        httpParams.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, httpParams,
                new GrowthValueResponseHandler(this, callBack));
    }
}
