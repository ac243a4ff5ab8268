/*
 * Keeps per-game server lists in two in-memory maps, one for mobile and one for PC. Each list
 * comes from the disk cache if possible and otherwise from a network request. getAreaInfo first
 * checks memory, then the disk cache under the platform prefix plus gameId. Only when both miss
 * does it call requestAreaInfo, whose response handler fills the maps and the cache and then
 * invokes the callback. Callers receive both whole maps, not just the requested game's list. One
 * shared instance is created lazily with double-checked locking on the volatile field.
 */
package com.tencent.sportsgames.module.area;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.model.game.AreaModel;
import com.tencent.sportsgames.model.game.ServerModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.GameReflectionUtil;
import com.tencent.sportsgames.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaHandler {

    private static volatile AreaHandler instance;

    public static AreaHandler getInstance(){
        if(instance == null){
            synchronized (AreaHandler.class){
                if(instance == null)
                    instance= new AreaHandler();
            }
        }
        return instance;
    }

    static String MOBILE_AREA = "mobileArea";
    static String PC_AREA = "pcArea";
    /**
     * Passed to CacheDiskUtils as the entry lifetime in seconds: 60*60*24*7 = 604800, one week.
     */
    int cacheTime = 60*60*24*7;

    public Map<String,List<ServerModel>> mobileArea = new HashMap<>();
    public Map<String,List<AreaModel>> pcArea = new HashMap<>();
    /**
     * Retry counter read and written by AreaInfoResponseHandler; it is shared by every game and
     * platform, not kept per request.
     */
    public int tryTimes = 0;

    public void getAreaInfo(String gameId, boolean isMobile, CallBack callBack){
        try {
            if(isMobile){
                if(!mobileArea.containsKey(gameId)) {
                    // An empty cached list counts as a miss, so that game is fetched again; any
                    // failure while reading or casting is caught below and also leads to a
                    // request.
                    List<ServerModel> list = (List<ServerModel>) CacheDiskUtils.getInstance().getSerializable(MOBILE_AREA + gameId);
                    if(list != null && !list.isEmpty()) {
                        mobileArea.put(gameId, list);
                    }
                }
            } else {
                if(!pcArea.containsKey(gameId)){
                    List<AreaModel> list = (List<AreaModel>) CacheDiskUtils.getInstance().getSerializable(PC_AREA + gameId);
                    if(list != null && !list.isEmpty()) {
                        pcArea.put(gameId, list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests only when gameId is missing from the map for the requested platform. The request reports through callBack
        // itself, so return here to avoid a second callback.
        if(isMobile ? !mobileArea.containsKey(gameId) : !pcArea.containsKey(gameId)){//内存没有，缓存没有
            requestAreaInfo(gameId,isMobile,callBack);
            return;
        }

        // The callback gets both maps, so the caller must look up gameId in the one matching
        // isMobile.
        if(callBack != null)
            callBack.onSuccess(mobileArea, pcArea);
    }

    public void requestAreaInfo(String gameId, final boolean isMobile, final CallBack callBack){

        String amsGameID = GameReflectionUtil.getAmsGameID(gameId);
        // The URL is the server-list base plus the AMS game ID plus a fixed file suffix.
        String url = UrlConstants.SERVER_LIST + amsGameID +"_server_select_utf8.js";
        Logger.log("request--area--AreaHandler",url);
        MyHttpHandler.getInstance().get(url, new RequestParams(), new AreaInfoResponseHandler(this, isMobile, gameId, callBack));

    }

    public interface CallBack{
        void onSuccess(Map<String,List<ServerModel>> mobileArea, Map<String,List<AreaModel>> pcArea);
        void onFail();
        void onFinish();
    }
}
