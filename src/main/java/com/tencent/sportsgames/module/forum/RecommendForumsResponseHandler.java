/*
 * Handles the recommended-forums reply, whose inner data is a list of forum ids. Each id is
 * resolved against the all-forums catalogue through getForm. Found models replace mRecommendForums
 * in place and go to the caller, and unknown ids are dropped. Bad replies and HTTP failures report
 * onFail, and onFinish is passed on to the caller.
 */
package com.tencent.sportsgames.module.forum;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

final class RecommendForumsResponseHandler extends MyTextHttpResponseHandler {
    final ForumHandler.CallBack callBack;
    final ForumHandler forumHandler;

    RecommendForumsResponseHandler(ForumHandler forumHandler, ForumHandler.CallBack callBack) {
        this.forumHandler = forumHandler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<String>> baseArray = Fast.parseObject(responseString, new RecommendForumsTypeReference(this));

        if (baseArray != null && baseArray.ret == 0 && baseArray.data != null && baseArray.data.size() > 0) {
            BaseArray<String> newBaseArray = baseArray.data.get(0);
            if (newBaseArray != null && newBaseArray.ret == 0 && newBaseArray.data != null && newBaseArray.data.size() > 0) {
                //转出
                if (null == forumHandler.mRecommendForums) {
                    forumHandler.mRecommendForums = new ArrayList<>();
                }
                // Cleared before the refill so the list holds only this reply's matches. For
                // example, ids "12" and "99" with only 12 in the catalogue give a one-item list,
                // and no match still gives onSuccess with an empty list.
                forumHandler.mRecommendForums.clear();

                for (int i = 0; i < newBaseArray.data.size(); i++) {
                    // getForm returns null for ids missing from mAllForums, which stays empty
                    // until reInit or requestAllForum has filled it.
                    if (forumHandler.getForm(newBaseArray.data.get(i)) != null) {
                        forumHandler.mRecommendForums.add(forumHandler.getForm(newBaseArray.data.get(i)));

                    }
                }


                if (callBack != null) {
                    callBack.onSuccess(forumHandler.mRecommendForums, false);
                }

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
