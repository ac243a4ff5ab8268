/*
 * Keeps the search history as a most-recent-first list of at most MaxNum (15) terms, held in
 * memory and written to disk under CacheHelper.getAccountCacheKey(USER_SEARCH_LIST) after every
 * change. setUserSearchList puts a term at the front and, when the list is full, moves the last
 * term into lastRemove. removeUserSearchList deletes a term and can append that evicted term
 * again, so a delete made right after an eviction brings the list back to its full size.
 * getUserSearchList replaces the memory list with the disk copy.
 */
package com.tencent.sportsgames.module.records;

import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.helper.cache.CacheHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录处理
 *
 */
public class UserSearchRecordHandler {

    //单例实例对象
    private static volatile UserSearchRecordHandler instance = null;

    private static final String key = "USER_SEARCH_LIST";
    private int MaxNum = 15;
    /**
     * Holds the last term evicted by setUserSearchList; an empty string means there is nothing to
     * restore.
     */
    private String lastRemove = "";

    public List<String> userSearchList=null;

    /**
     * 获取UserSearchRecordHandler对象的单例实例
     *
     * @return UserSearchRecordHandler 对象的单例实例
     */
    public static UserSearchRecordHandler getInstance() {
        // 第一个检查 if (instance == null)，和内层的 if (instance == null)
        // 是用来确保只有实例不存在的时候才需要同步操作。只要实例已经存在
        // 那么就将直接跳过这所有的步骤 。如果不需要第一个同步操作，每次调用这个方
        // 法都会重新实例化一次实际上是没有必要的 。
        if (instance == null) {
            //防止更改时,多线程操作
            synchronized (UserSearchRecordHandler.class) {
                if (instance == null) {
                    instance = new UserSearchRecordHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Resets only the memory state; the disk copy is kept.
     */
    public void clearUserRead(){
        userSearchList = null;
        lastRemove = "";
    }

    public List<String> getUserSearchList() {
        if(userSearchList == null) {
            userSearchList = new ArrayList<>();
        }
        try {
            // Overwrites the in-memory list, including the empty one created above, with whatever
            // the disk returns, and that value becomes the result.
            userSearchList = (List<String>)CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(key));
            return userSearchList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void reInit(){
        if(userSearchList == null){
            userSearchList = new ArrayList<>();
        }
        userSearchList.clear();
        lastRemove = "";
    }

    public void clearUserSearchList() {
        if(userSearchList == null){
            userSearchList = new ArrayList<>();
        }
        userSearchList.clear();
        lastRemove = "";
        // Writes the empty list so that the disk copy is cleared as well.
        CacheDiskUtils.getInstance().put(CacheHelper.getAccountCacheKey(key), (Serializable) userSearchList);
    }

    public void setUserSearchList(String classesId) {

        if(userSearchList == null){
            userSearchList = new ArrayList<>();
        }

        // A repeated term moves to the front without changing the size, so no eviction happens and
        // lastRemove is left unchanged.
        if (userSearchList.indexOf(classesId) >= 0) {
            userSearchList.remove(classesId);
            userSearchList.add(0,classesId);
            CacheDiskUtils.getInstance().put(CacheHelper.getAccountCacheKey(key), (Serializable) userSearchList);

            return;
        }

        if (userSearchList.size() >= MaxNum) {
            // Example with 15 terms: adding a new one removes index 14, the oldest, and keeps it
            // in lastRemove before the new term goes to index 0.
            lastRemove = userSearchList.remove(userSearchList.size() - 1);
        }
        userSearchList.add(0,classesId);
        CacheDiskUtils.getInstance().put(CacheHelper.getAccountCacheKey(key), (Serializable) userSearchList);

    }

    public void removeUserSearchList(String classesId) {
        if(userSearchList == null){
            return;
        }
        if (userSearchList.indexOf(classesId) >= 0) {
            userSearchList.remove(classesId);
        }
        // The evicted term is restored only when the list is exactly one short of full, and it is
        // appended at the end, its old place as the oldest entry. This size check runs even when
        // classesId was not in the list.
        if(userSearchList.size() == MaxNum - 1){
            if(!TextUtils.isEmpty(lastRemove)){
                userSearchList.add(lastRemove);
                // 已恢复，避免重复添加
                lastRemove = "";
            }
        }
        CacheDiskUtils.getInstance().put(CacheHelper.getAccountCacheKey(key), (Serializable) userSearchList);

    }
}
