/*
 * Handles the reply to a user search, parsed as a two-level BaseArray of SearchUserModel. On
 * success it takes the first inner envelope: when its ret is 0 and its data is present, the list
 * is copied into a new ArrayList and handed to onSuccess, or to onNoData when type is 1 and the
 * list is empty. Other parsed replies report their msg through onFail, HTTP failures report an
 * empty message, and onFinish is passed through.
 */
package com.tencent.sportsgames.module.search;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

final class UserSearchHandler extends MyTextHttpResponseHandler {
    final SearchHandler searchHandler;
    final SearchHandler.SearchCallBack callBack;
    /**
     * Search mode given by the caller; only the value 1 changes behaviour, by turning an empty
     * result into onNoData.
     */
    final int type;

    UserSearchHandler(SearchHandler searchHandler1, SearchHandler.SearchCallBack searchcallback, int i) {
        super();
        searchHandler = searchHandler1;
        callBack = searchcallback;
        type = i;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray basearray = Fast.parseObject(responseString, new UserSearchTypeReference(this));
        if (basearray != null && basearray.ret == 0 && basearray.data != null && basearray.data.size() > 0) {
            // The outer data may hold several envelopes; this search reads entry 0 only.
            BaseArray result = (BaseArray) basearray.data.get(0);
            if (result != null && result.ret == 0 && result.data != null) {
                if (type == 1 && result.data.isEmpty()) {
                    if (callBack != null)
                        callBack.onNoData("");
                    return;
                }
                ArrayList arraylist = new ArrayList(result.data);
                if (callBack != null)
                    callBack.onSuccess(arraylist);
                return;
            }
            // Reached when the first envelope is null or has a nonzero ret or null data; its msg
            // is reported when the envelope exists.
            if (callBack != null) {
                if (result != null)
                    callBack.onFail(result.msg);
                else
                    callBack.onFail("");
            }
        } else if (basearray != null) {
            callBack.onFail(basearray.msg);
        } else {
            callBack.onFail("");
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        // The superclass runs first, and then a transport-level failure reaches the caller as
        // onFail with an empty message.
        super.onFailure(statusCode, headers, responseString, throwable);
        if (callBack != null)
            callBack.onFail("");
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (callBack != null)
            callBack.onFinish();
    }
}
