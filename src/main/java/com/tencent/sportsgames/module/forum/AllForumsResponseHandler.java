/*
 * Handles the reply to the all-forums request. It parses a two-level envelope. On success it
 * replaces ForumHandler's shared mAllForums list, notifies the caller and writes the list to the
 * disk cache that reInit reads back. A parse failure, a non-zero ret, missing or empty data, or an
 * HTTP failure reaches the caller as onFail instead. onFinish is passed on to the caller.
 */
package com.tencent.sportsgames.module.forum;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.topic.ForumDataModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class AllForumsResponseHandler extends MyTextHttpResponseHandler {
    final ForumHandler.CallBack callBack;
    final ForumHandler forumHandler;


    AllForumsResponseHandler(ForumHandler forumHandler, ForumHandler.CallBack callBack) {
        this.forumHandler = forumHandler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        // The outer envelope holds one result per requested method, and the first entry carries
        // the forum categories. Both levels must report ret 0 with non-empty data before any local
        // state changes.
        BaseArray<BaseArray<ForumDataModel>> baseArray = Fast.parseObject(responseString, new AllForumsTypeReference(this));
        if (baseArray != null && baseArray.ret == 0 && baseArray.data != null && baseArray.data.size() > 0) {
            BaseArray<ForumDataModel> newBaseArray = baseArray.data.get(0);
            if (newBaseArray != null && newBaseArray.ret == 0 && newBaseArray.data != null && newBaseArray.data.size() > 0) {
                // Clear then addAll keeps the same list object, so lists handed out earlier by
                // getAllForum see the new contents.
                forumHandler.mAllForums.clear();
                forumHandler.mAllForums.addAll(newBaseArray.data);

                if (callBack != null) {
                    callBack.onSuccess(forumHandler.mAllForums, false);
                }

                // Saved after the callback, under the global rather than account-scoped key, so it
                // serves every account on the next reInit.
                CacheDiskUtils.getInstance().put(forumHandler.ALL_FORUMS_KEY, forumHandler.mAllForums);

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
