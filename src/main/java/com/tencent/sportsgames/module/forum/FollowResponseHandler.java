/*
 * Handles the reply to one follow or unfollow request from ForumHandler.follow. That method has
 * already changed mSortForums and its account cache before sending. A reply with ret 0 at both
 * envelope levels only reports success, with a null list. A bad reply or an HTTP failure reports
 * onFail, then reverses the earlier local change and saves the reversed list back to the account
 * cache. onFinish never reaches the callback.
 */
package com.tencent.sportsgames.module.forum;

import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class FollowResponseHandler extends MyTextHttpResponseHandler {
    final ForumModel forum;
    final ForumHandler.CallBack callBack;
    final ForumHandler forumHandler;
    final String followState;


    FollowResponseHandler(ForumHandler forumHandler, ForumHandler.CallBack callBack, String followState, ForumModel forum) {
        this.forumHandler = forumHandler;
        this.callBack = callBack;
        this.followState = followState;
        this.forum = forum;
    }


    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseObject<String>> baseArray = Fast.parseObject(responseString, new FollowTypeReference(this));

        if (baseArray != null && baseArray.ret == 0 && baseArray.data != null && baseArray.data.size() > 0) {
            BaseObject<String> newBaseArray = baseArray.data.get(0);
            if (newBaseArray != null && newBaseArray.ret == 0) {

                if (callBack != null) {
                    // The list is null because the caller only needs to know the server accepted
                    // the change; the local list was already updated.
                    callBack.onSuccess(null, false);
                }

                return;
            }
        }
        if (callBack != null) {
            callBack.onFail();
        }
        // Reversal of the optimistic update. For an unfollow ("0") the forum is put back if
        // absent; otherwise it is removed. For example, a failed follow of a forum that follow()
        // just added takes it out again.
        if ("0".equals(followState) && !forumHandler.mSortForums.contains(forum)) {
            forumHandler.mSortForums.add(forum);
        } else {
            forumHandler.mSortForums.remove(forum);
        }
        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(forumHandler.SORT_FORUMS_KEY), forumHandler.mSortForums);

    }


    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
        super.onFailure(statusCode, headers, responseString, t);
        if (callBack != null) {
            callBack.onFail();
        }
        // Same reversal and cache write as the bad-reply path in onSuccess, here for network or
        // HTTP errors.
        if ("0".equals(followState) && !forumHandler.mSortForums.contains(forum)) {
            forumHandler.mSortForums.add(forum);
        } else {
            forumHandler.mSortForums.remove(forum);
        }
        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(forumHandler.SORT_FORUMS_KEY), forumHandler.mSortForums);
    }

    @Override
    public final void onFinish() {
        super.onFinish();

    }
}
