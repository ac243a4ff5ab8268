/*
 * Keeps a history of read item ids for each channel, up to 50 per channel. The lists are cached in
 * memory in a map keyed by channel id and stored on disk under a key that
 * CacheHelper.getAccountCacheKey builds from the channel id plus USER_READ_LIST. getUserReadList
 * reads a channel's list from disk once and afterwards returns it from the map. setUserReadList
 * moves a repeated id to the end or appends a new one, drops the oldest when the list is full, and
 * writes the list back to disk. clearUserRead and reInit reset only the memory cache and leave the
 * disk copies as they are.
 */
package com.tencent.sportsgames.module.records;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 阅读记录处理
 *
 */
public class UserReadRecordHandler {

    //单例实例对象
    private static volatile UserReadRecordHandler instance = null;

    private static final String key = "USER_READ_LIST";

    public HashMap<String,List<String>> userReadList=null;
    public static String  lastClickPage;//记录最后点击的页面
    public static boolean isComment = false;

    /**
     * 获取UserReadRecordHandler对象的单例实例
     *
     * @return UserReadRecordHandler 对象的单例实例
     */
    public static UserReadRecordHandler getInstance() {
        // 第一个检查 if (instance == null)，和内层的 if (instance == null)
        // 是用来确保只有实例不存在的时候才需要同步操作。只要实例已经存在
        // 那么就将直接跳过这所有的步骤 。如果不需要第一个同步操作，每次调用这个方
        // 法都会重新实例化一次实际上是没有必要的 。
        if (instance == null) {
            //防止更改时,多线程操作
            synchronized (UserReadRecordHandler.class) {
                if (instance == null) {
                    instance = new UserReadRecordHandler();
                }
            }
        }
        return instance;
    }

    public void clearUserRead(){
        userReadList = null;
    }

    /**
     * Returns null for a null model. If the disk read throws, it prints the stack trace and
     * returns null, and nothing is put in the map.
     */
    public List<String> getUserReadList(ChannelModel model) {
        if(model == null) return null;
        if(userReadList == null) {
            userReadList = new HashMap<>();
        }
        if(userReadList.containsKey(model.id)){
            return userReadList.get(model.id);
        }
        try {
            List<String> list = (List<String>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(model.id + key));
            userReadList.put(model.id,list);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void reInit(){
        if(userReadList == null){
            userReadList = new HashMap<>();
        }
        userReadList.clear();
    }

    public void setUserReadList(ChannelModel model, String classesId) {

        List<String> mUserReadList = new ArrayList<>();
        if(userReadList == null){
            userReadList = new HashMap<>();
        }
        mUserReadList = getUserReadList(model);
        if(mUserReadList == null){
            mUserReadList = new ArrayList<>();
        }

        // A repeated id is moved to the end, so the list stays ordered from oldest to most
        // recently read. Its size does not change, so nothing needs to be evicted.
        if (mUserReadList.indexOf(classesId) >= 0) {
            mUserReadList.remove(classesId);
            mUserReadList.add(classesId);
            CacheDiskUtils.getInstance().put(CacheHelper.getAccountCacheKey(model.id + key), (Serializable) mUserReadList);
            return;
        }

        // With 50 ids already stored, reading a 51st removes index 0, the oldest, before the new
        // id is appended.
        if (mUserReadList.size() >= 50) {
            mUserReadList.remove(0);
        }
        mUserReadList.add(classesId);
        // Puts the list into the map, which matters when a new list was created because none was
        // found.
        userReadList.put(model.id,mUserReadList);
        CacheDiskUtils.getInstance().put(CacheHelper.getAccountCacheKey(model.id + key), (Serializable) mUserReadList);

    }
}
