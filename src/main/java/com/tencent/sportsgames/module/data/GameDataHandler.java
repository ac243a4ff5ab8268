/*
 * Singleton that supplies a string-to-string app config map. getAppConfig reads the map from the
 * disk cache under GAME_DATA and answers a hit at once. On a miss it calls requestAppConfig, which
 * builds the request parameters and hands the reply to GameDataResponseHandler. That handler
 * stores the parsed map in mAllGameChannels, reports it and caches it for cacheTime seconds.
 * reInit reloads mAllGameChannels from the same cache key.
 */
package com.tencent.sportsgames.module.data;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GameDataHandler {
    static String GAME_DATA="GameDataLink";
    HashMap<String, String> mAllGameChannels  = new HashMap<>();
    /**
     * Cache lifetime in seconds: 60 * 60 * 2 = 7200, i.e. two hours. The response handler passes
     * it as the save time when it writes the map.
     */
    int cacheTime = 60 * 60 * 2;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile GameDataHandler
            instance;

    private GameDataHandler(){
    }


    public static GameDataHandler getInstance(){
        if(null == instance) {
            synchronized(GameDataHandler.class) {
                if(null == instance) {
                    instance = new GameDataHandler();
                }
            }
        }
        return instance;
    }

    public interface CallBack {
        void onSuccess(HashMap<String, String> channelList, boolean isCache);

        void onFail();

        void onFinish();
    }


    public void reInit() {
        try {
            // A failed read or cast is only printed and leaves the current map in place.
            mAllGameChannels = (HashMap<String, String>) CacheDiskUtils.getInstance().getSerializable(GAME_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAppConfig(GameDataHandler.CallBack callBack) {
        // A cache hit answers with isCache true and skips the network. A cached but empty map is
        // fetched again from the server.
        HashMap<String,String> list = (HashMap<String, String>) CacheDiskUtils.getInstance().getSerializable(GAME_DATA);
        if (null == list || list.isEmpty()) {
            requestAppConfig(callBack);
        } else{
            if(list.size() > 0){
                if(callBack != null){
                    callBack.onSuccess(list,true);
                    // onFinish follows onSuccess here as well, so callers see the same call order
                    // as on the network path.
                    callBack.onFinish();
                }
            }
        }
    }


    public  void requestAppConfig(GameDataHandler.CallBack callBack) {
        // m names the server call and d its argument list, both as lists of lists turned into
        // strings by HttpHelper.toParams. s1 and s2 send HttpHelper's divider constants alongside
        // them.
        List<List<String>> m=new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("Forum", "getAppConfig")));
        List<List<String>> d=new ArrayList<>();
        d.add(new ArrayList<String>(Arrays.asList("")));
        RequestParams params=new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d",HttpHelper.toParams(d));
        params.add("s1",HttpHelper.S1_DIVIDER);
        params.add("s2",HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        // The response handler gets this instance as owner so it can write mAllGameChannels and
        // read cacheTime.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL,params,new GameDataResponseHandler(this,callBack));
    }
}
