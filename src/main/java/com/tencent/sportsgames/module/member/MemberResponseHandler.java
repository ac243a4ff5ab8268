/*
 * Turns the member-info reply into a MemberModel, stores it on MemberHandler and in the account
 * disk cache, and passes the outcome to the optional CallBack.
 */
package com.tencent.sportsgames.module.member;

import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class MemberResponseHandler extends MyTextHttpResponseHandler {
    final MemberHandler handler;
    final MemberHandler.CallBack callBack;

    MemberResponseHandler(MemberHandler handler, MemberHandler.CallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        BaseArray<BaseObject<MemberModel>> retObject = Fast.parseObject(responseBody, new MemberTypeReference(this));

        // The reply is an outer envelope whose first entry wraps the member. A nonzero ret at
        // either level, or missing data, ends in onFail and leaves the current member untouched.
        if (retObject == null || retObject.ret != 0 || retObject.data == null || retObject.data.size() <= 0) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }

        BaseObject<MemberModel> mem_model = retObject.data.get(0);
        if (mem_model == null || mem_model.ret != 0 || mem_model.data == null) {
            if (callBack != null) {
                callBack.onFail();
            }
        } else {
            // Memory is updated before the callback, so code in onSuccess sees the new member
            // through MemberHandler.
            handler.member = mem_model.data;
            if (callBack != null) {
                callBack.onSuccess(handler.member, false);
            }
            // Saved under the same key MemberHandler.reInit reads, so the profile survives a
            // restart. This runs after onSuccess, so an exception thrown there skips the save.
            CacheHelper.putAccountCache(CacheHelper.getOnlyAccountCacheKey(MemberHandler.MEMBER_KEY), handler.member);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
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
