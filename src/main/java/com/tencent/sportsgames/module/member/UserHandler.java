/*
 * Sends a follow request through the shared HTTP singleton and reports the result through a
 * CallBack with no payload. requestAttention passes its three strings in order as the arguments of
 * the FollowFan followUser call. UserResponseHandler then calls onSuccess or onFail only when a
 * reply is received.
 */
package com.tencent.sportsgames.module.member;

import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserHandler {


    // 获取实例
    private static volatile UserHandler instance;
    public static UserHandler getInstance() {
        if (instance == null) {
            synchronized (UserHandler.class) {
                if (instance == null) {
                    instance = new UserHandler();
                }
            }
        }
        return instance;
    }


    private UserHandler(){

    }

    public interface CallBack {
        void onSuccess();

        void onFail();

        void onFinish();
    }

    /**
     * Arguments are sent as given, with no checks; a null callBack is allowed because the response
     * handler tests for it.
     */
    public void requestAttention(String self,
                                 String other,
                                 String status,
                                 CallBack callBack) {

        final List<List<String>> mList = new ArrayList<>();
        List<String> ml0 = new ArrayList<>(Arrays.asList("FollowFan","followUser"));
        mList.add(ml0);

        final List<List<String>> dList = new ArrayList<>();
        // Order matters: self, other and status make up the single argument row.
        List<String> dl0 = new ArrayList<>(Arrays.asList(self,other,status));
        dList.add(dl0);

        final RequestParams params = new RequestParams();
        params.add("m",HttpHelper.toParams(mList));
        params.add("d",HttpHelper.toParams(dList));
        params.add("s1",HttpHelper.S1_DIVIDER);
        params.add("s2",HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL,
                params,
                new UserResponseHandler(this, callBack));

    }

}
