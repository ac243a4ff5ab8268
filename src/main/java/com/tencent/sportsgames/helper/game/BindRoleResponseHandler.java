/*
 * HTTP handler for the bind-role request. It parses the text response as an array of wrapped
 * MemberModel results and calls onFail when the response cannot be used. A response is usable only
 * if parsing succeeds, the outer ret is 0 and data has at least one element. The first element
 * must also be non-null, with ret 0 and non-null data. Network failures also call onFail, onFinish
 * is passed on after each request, and a null callback is skipped everywhere.
 */
package com.tencent.sportsgames.helper.game;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class BindRoleResponseHandler extends MyTextHttpResponseHandler {

    final ChannelRoleManager.CallBack callBack;

    BindRoleResponseHandler(ChannelRoleManager.CallBack callBack) {
        super();
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // Fast.parseObject returns null on malformed JSON, which falls through to the outer else
        // branch.
        BaseArray<BaseObject<MemberModel>> memberModels = Fast.parseObject(responseString, new BindRoleTypeReference(this));
        if (memberModels != null && memberModels.ret == 0
                && memberModels.data != null && memberModels.data.size() > 0) {
            // Only the first element is examined; any later elements are ignored.
            BaseObject<MemberModel> memberModel = memberModels.data.get(0);
            if (memberModel != null && memberModel.ret == 0) {
                if (memberModel.data != null) {
                    // a valid bound member needs no further handling here
                } else {
                    if (this.callBack != null) {
                        callBack.onFail();
                    }
                }
            } else {
                if (this.callBack != null) {
                    callBack.onFail();
                }
            }
        } else {
            if (this.callBack != null) {
                callBack.onFail();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (this.callBack != null) {
            callBack.onFail();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (this.callBack != null) {
            callBack.onFinish();
        }
    }
}
