/*
 * Singleton that decides whether feature entrances are open, based on a per-account disk cache
 * that maps entrance type to status. getEntranceConfig and getAllEntranceConfig read the map under
 * CacheHelper.getAccountCacheKey(ENTRANCE_DATA). When the map, or the requested key, is missing,
 * they call requestEntranceConfig, which asks the server about every type in requesetEntrance.
 * EntranceResponseHandler later stores the reply in mAllEntrance and in the cache, with no
 * callback. A lookup that starts a fetch therefore answers "0", and only later lookups see the
 * fetched value.
 */
package com.tencent.sportsgames.module.entrance;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EntranceHandler {
    static String ENTRANCE_DATA="EntranceDataLink";
    HashMap<String, String> mAllEntrance  = new HashMap<>();
    /**
     * Seconds: 60 * 60 * 2 = 7200 (two hours). The response handler uses it as the cache save
     * time.
     */
    int cacheTime = 60 * 60 * 2;

    public static  String STRATAGE_RECOMMEND = "1"; //战术表单推荐
    public static  String PLAYER_RANK  = "3";       //球员排行榜
    public static  String PLAYER_COMPARE_FIFAOL4 = "5";
    public static  String PLAYER_COMPARE_FFM = "7";
    public static  String PLAYER_COMPARE_NFSOL= "9";
    /**
     * Built once at class initialisation from the five codes above, giving "1,3,5,7,9".
     * Reassigning one of those public fields later does not change this string.
     */
    public static String requesetEntrance = STRATAGE_RECOMMEND+","+PLAYER_RANK+","+PLAYER_COMPARE_FIFAOL4+","+PLAYER_COMPARE_FFM+","+PLAYER_COMPARE_NFSOL;



    private static volatile EntranceHandler
            instance;

    private EntranceHandler(){
    }


    public static EntranceHandler getInstance(){
        if(null == instance) {
            synchronized(EntranceHandler.class) {
                if(null == instance) {
                    instance = new EntranceHandler();
                }
            }
        }
        return instance;
    }

    public interface CallBack {
        void onSuccess(String eType, boolean isCache);

        void onFail();

        void onFinish();
    }


    public void reInit() {
    }

    /**
     * Fetches only when no cached map exists; a present map, even an empty one, is left as it is.
     * Nothing is returned, so callers read results later through getEntranceConfig.
     */
    public void getAllEntranceConfig() {
        try {
            HashMap<String, String> entrances = (HashMap<String, String>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(ENTRANCE_DATA));
            if (null == entrances) {
                requestEntranceConfig();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     *
     * @param eType 入口类型
     * @return : 1,允许访问 0,禁止访问
     */
    public String getEntranceConfig(String eType) {
        try {
            HashMap<String, String> entrances = (HashMap<String, String>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(ENTRANCE_DATA));
            // A missing map or key starts a fetch and falls through to "0", because the reply
            // arrives asynchronously.
            if (null == entrances || !entrances.containsKey(eType)) {
                requestEntranceConfig();
            } else {
                if (!TextUtils.isEmpty(entrances.get(eType))) {
                    //只要有一个入口打开了，就返回状态
                    String eJoin = entrances.get(eType);
                    // Any '1' character anywhere in the stored value counts as open. A value
                    // without one, or an empty value, ends in "0".
                    if (eJoin.contains("1")) {
                        return "1";
                    }
                }
            }
        } catch (Exception exception) {
            // Cache or cast errors are printed, and the method still answers "0".
            exception.printStackTrace();
        }
        return "0";
    }


    /**
     * Same request shape as the game-data fetch, with requesetEntrance as the only argument. No
     * callback is passed, so results reach callers only through the cache.
     */
    public  void requestEntranceConfig() {
        List<List<String>> m=new ArrayList<>();
        m.add(new ArrayList<String>(Arrays.asList("Forum", "getEntranceStatus")));
        List<List<String>> d=new ArrayList<>();
        d.add(new ArrayList<String>(Arrays.asList(requesetEntrance)));
        RequestParams params=new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d",HttpHelper.toParams(d));
        params.add("s1",HttpHelper.S1_DIVIDER);
        params.add("s2",HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL,params,new EntranceResponseHandler(this));
    }
}
