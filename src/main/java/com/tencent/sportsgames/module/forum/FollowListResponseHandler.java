/*
 * Handles the reply to a bulk follow-list change. On success, when a context was given, it
 * broadcasts a "UserFollowSuc" event with status "1" to Weex pages. It then refetches the
 * followed-forum list with no callback, so ForumHandler's shared list and the account cache catch
 * up with the server. Failure and finish only defer to the base handler.
 */
package com.tencent.sportsgames.module.forum;

import android.content.Context;

import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.weex.utils.WeexUtils;

import java.util.HashMap;

import org.apache.http.Header;

final class FollowListResponseHandler extends MyTextHttpResponseHandler {
    final ForumHandler forumHandler;
    final Context context;

    FollowListResponseHandler(ForumHandler forumHandler, Context context) {
        this.forumHandler = forumHandler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        if (context != null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("status", "1");
            WeexUtils.sendBroadcast(context, "UserFollowSuc", (Object) param);
        }
        forumHandler.requestSortForum(null);
    }


    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
        super.onFailure(statusCode, headers, responseString, t);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
