/*
 * Handles the followed-forums reply. When both envelope levels report ret 0 and the inner data is
 * present, it replaces mSortForums in place, passes it to the caller and saves it in the
 * account-scoped cache that afterLoginInit reads. Other replies and HTTP failures call onFail
 * without touching local state. onFinish is passed on to the caller.
 */
package com.tencent.sportsgames.module.forum;

import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class SortForumsResponseHandler extends MyTextHttpResponseHandler {
    final ForumHandler forumHandler;
    final ForumHandler.CallBack callBack;

    SortForumsResponseHandler(ForumHandler forumHandler, ForumHandler.CallBack callBack) {
        this.forumHandler = forumHandler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<ForumModel>> baseArray = Fast.parseObject(responseString, new SortForumsTypeReference(this));

        if (baseArray != null && baseArray.ret == 0 && baseArray.data != null && baseArray.data.size() > 0) {
            BaseArray<ForumModel> newBaseArray = baseArray.data.get(0);
            // Unlike the all-forums handler, an empty inner list is accepted, so a server-side
            // list with no follows clears the local list as well.
            if (newBaseArray != null && newBaseArray.ret == 0 && newBaseArray.data != null) {
                // Clear then addAll keeps the same object, so lists handed out earlier by
                // getSortForum reflect the update.
                forumHandler.mSortForums.clear();
                forumHandler.mSortForums.addAll(newBaseArray.data);

                if (callBack != null) {
                    callBack.onSuccess(forumHandler.mSortForums, false);
                }

                CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(forumHandler.SORT_FORUMS_KEY), forumHandler.mSortForums);

                return;
            }
        }
        if (callBack != null) {
            callBack.onFail();
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
        super.onFailure(statusCode, headers, responseString, t);
        if (callBack != null) {
            callBack.onFail();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (callBack != null) {
            callBack.onFinish();
        }
    }
}
