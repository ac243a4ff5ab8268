/*
 * Handles the reply to ArticleHandler.likeOperation. When the envelope parses with ret 0 and
 * non-empty data, it broadcasts a "POST_LIKE" event through WeexUtils carrying the article id and
 * the requested status as strings. Any other outcome, including a network failure, only runs the
 * superclass handling and notifies no listener.
 */
package com.tencent.sportsgames.module.article;

import android.content.Context;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.weex.utils.WeexUtils;

import java.util.HashMap;

import org.apache.http.Header;

final class LikeResponseHandler extends MyTextHttpResponseHandler {
    final ArticleHandler articleHandler;
    final String id;
    final int status;
    final Context context;

    LikeResponseHandler(ArticleHandler articleHandler, String id, int status, Context context) {
        this.articleHandler = articleHandler;
        this.id = id;
        this.status = status;
        this.context = context;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // Only the envelope's ret and data size are checked; the contents of the data elements are
        // not read.
        BaseArray<BaseObject<String>> baseArray = Fast.parseObject(responseString, new LikeResultTypeReference(this));
        if (baseArray != null && baseArray.ret == 0 && baseArray.data != null && baseArray.data.size() > 0) {
            HashMap hashMap = new HashMap();
            hashMap.put("id", this.id);
            // The broadcast echoes the status that was requested, converted to a string, e.g. 1
            // becomes "1", not a value taken from the reply.
            hashMap.put("status", this.status + "");
            WeexUtils.sendBroadcast(this.context, "POST_LIKE", (Object) hashMap);
        }
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    public final void onFinish() {
        super.onFinish();
    }
}
