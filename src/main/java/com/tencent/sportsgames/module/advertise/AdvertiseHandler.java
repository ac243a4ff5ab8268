/*
 * Lazily created singleton that keeps one advertisement model in memory, backed by a disk cache
 * entry. requestAllBaseAdInfo asks SecondaryHandler for an ad and stores the result in both places
 * when its image exists. getBaseAdInfo rereads the disk copy and then drops an ad whose time
 * window does not include the current time. The field baseAdInfo is shared by these paths without
 * locking.
 */
package com.tencent.sportsgames.module.advertise;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;
import com.tencent.sportsgames.module.secondary.SecondaryHandler;
import com.tencent.sportsgames.util.Logger;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AdvertiseHandler {

    public interface CallBack {
        void onSuccess(List<ChannelModel> resultList, boolean isFromCache);

        void onFail();

        void onFinish();
    }

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static AdvertiseHandler instance = null;
    DiscoveryAdvModel baseAdInfo;
    /**
     * Base name for the disk cache key. The same CacheHelper.getLoginAccountCacheKey result is
     * used for the read, the write and the remove, so all three hit one entry.
     */
    static String LOCAl_ADVERTISE_KEY="AllAdvertise";

    public static AdvertiseHandler getInstance() {
        if (instance == null) {
            synchronized (AdvertiseHandler.class) {
                if (instance == null) {
                    instance = new AdvertiseHandler();
                }
            }
        }
        return instance;
    }

    private AdvertiseHandler() {

    }

    /**
     * Overwrites baseAdInfo with the disk copy on every call. Any exception while reading leaves
     * the field null and is reported to Bugly wrapped in a DefinedError.
     */
    public void reInit(){
       try{
           Logger.log("--dev_Advertise--","读取缓存");
           String key = CacheHelper.getLoginAccountCacheKey(LOCAl_ADVERTISE_KEY);
           Logger.log("--dev_Advertise--","key 是"+key);
           baseAdInfo= (DiscoveryAdvModel) CacheDiskUtils.getInstance().getSerializable(key);
       }catch (Exception e){
           e.printStackTrace();
           Logger.log("--dev_Advertise--","读取缓存失败"+ e.getMessage());
           baseAdInfo=null;
           CrashReport.postCatchedException(new DefinedError("baseAdInfo get localStorage error:"+e.getMessage()));
       }
    }
    /**
     * Clears only the memory copy. The disk entry stays, so the next getBaseAdInfo loads it again.
     */
    public void Clear(){
        baseAdInfo=null;
    }
    /**
     * Times are compared in whole seconds since the epoch, so dtStart and dtEnd must be in
     * seconds. For example, at now = 1000 an ad with dtStart 1200 is dropped from memory but kept
     * on disk, so it can load again once it has started. An ad with dtEnd 900 is dropped and also
     * deleted from disk.
     */
    public void checkExpired(){
        if(baseAdInfo==null)
            return;
        Logger.log("--dev_Advertise--","检查时间");
        int dataStartString= (int) (System.currentTimeMillis()/1000);
        if(baseAdInfo.dtStart>dataStartString){
            Logger.log("--dev_Advertise--","广告还未开始"+baseAdInfo.dtStart+"；"+dataStartString);
            baseAdInfo=null;
            return;
        }
        if(baseAdInfo.dtEnd<dataStartString){
            Logger.log("--dev_Advertise--","广告已经结束"+baseAdInfo.dtEnd+"；"+dataStartString);
            baseAdInfo=null;
            CacheDiskUtils.getInstance().remove(CacheHelper.getLoginAccountCacheKey(LOCAl_ADVERTISE_KEY));
        }

    }
    /**
     * Each call rereads the cache and rechecks the time window, so the result follows the disk
     * entry rather than any earlier in-memory state.
     */
    public DiscoveryAdvModel getBaseAdInfo(){
        reInit();
        checkExpired();
        Logger.log("--dev_Advertise--", JSON.toJSONString(baseAdInfo));
        return baseAdInfo;
    }

    public void requestAllBaseAdInfo() {
        SecondaryHandler.getInstance().requestAdv("42", new Observer<DiscoveryAdvModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DiscoveryAdvModel discoveryAdvModel) {
                Logger.log("--dev_Advertise--","onNext ");
                // Only a model whose image exists replaces the current ad and the disk entry.
                // Otherwise, and on onError, the previous values are kept and the event is just
                // logged.
                if(discoveryAdvModel.isImgExist()){
                    Logger.log("--dev_Advertise--","存在且有效 ");
                    baseAdInfo=discoveryAdvModel;
                    String key = CacheHelper.getLoginAccountCacheKey(LOCAl_ADVERTISE_KEY);
                    Logger.log("--dev_Advertise--","保存到sharepreference "+key);
                    Logger.log("--dev_Advertise--",JSON.toJSONString(discoveryAdvModel));
                    CacheDiskUtils.getInstance().put(key,discoveryAdvModel);
                }else{
                    Logger.log("--dev_Advertise--","不存在或者已失效 ");
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("--dev_Advertise--","onError "+e.getMessage());
            }

            @Override
            public void onComplete() {
                Logger.log("--dev_Advertise--","onComplete ");
            }
        });
    }
}
