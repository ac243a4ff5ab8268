/*
 * Caches, per account, the list of strings returned by the Activity GetSubscribeGame call, loading
 * it from disk at start-up and fetching it when absent. SaleActivityResponseHandler fills the list
 * and writes it back under the same cache key reInit reads.
 */
package com.tencent.sportsgames.module.member;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleActivityHandler {
    static String SALE_ACTIVITY_KEY = "SaleActivityInfo";

    /**
     * null means not loaded. An empty list is a valid loaded result and is served from memory
     * without a new fetch.
     */
    List<String> activityList = null;

    // 获取实例
    private static volatile SaleActivityHandler instance;
    public static SaleActivityHandler getInstance() {
        if (instance == null) {
            synchronized (SaleActivityHandler.class) {
                if (instance == null) {
                    instance = new SaleActivityHandler();
                }
            }
        }
        return instance;
    }

    private SaleActivityHandler(){ reInit(); }

    public void reInit(){
        try {
            // An unchecked cast of whatever is cached; a read or cast failure falls back to null.
            activityList = (List<String>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(SALE_ACTIVITY_KEY));
        }catch (Exception e){
            e.printStackTrace();
            activityList = null;
        }
    }

    public void Clear(){
        // Drops only the in-memory list; reInit can restore it from disk.
        activityList = null;
    }

    public interface CallBack {
        void onSuccess(List<String> result, boolean cache);

        void onFail();

        void onFinish();
    }

    public List<String> getSaleActivityInfo(){
        // Returns null on the first call while the fetch runs; the reply creates the list for
        // later calls.
        if(activityList == null){
            requestSaleActivityInfo(null);
        }
        return activityList;
    }

    public void getSaleActivityInfo(CallBack callBack){
        // A cache hit calls onSuccess with cache true and then onFinish itself.
        if(activityList != null ){
            if(null != callBack){
                callBack.onSuccess(activityList,true);
                callBack.onFinish();
            }
        }else{
            requestSaleActivityInfo(callBack);
        }
    }

    /**
     * Sends the request even when a list is cached; callers who want the cache use
     * getSaleActivityInfo.
     */
    public void requestSaleActivityInfo(CallBack callBack) {
        final List<List<String>> mList = new ArrayList<>();
        List<String> ml0 = new ArrayList<>(Arrays.asList("Activity","GetSubscribeGame"));
        mList.add(ml0);

        final List<List<String>> dList = new ArrayList<>();
        List<String> dl0 = new ArrayList<>(Arrays.asList(""));
        dList.add(dl0);

        final RequestParams params = new RequestParams();
        params.add("m",HttpHelper.toParams(mList));
        params.add("d",HttpHelper.toParams(dList));
        params.add("s1",HttpHelper.S1_DIVIDER);
        params.add("s2",HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL,
                params,
                new SaleActivityResponseHandler(this, callBack));

    }

}
