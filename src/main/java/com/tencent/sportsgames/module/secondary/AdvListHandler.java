/*
 * Handles the reply to a single advertisement lookup sent by SecondaryHandler.requestAdv. The body
 * parses as a two-level BaseArray of DiscoveryAdvModel. A non-empty first inner list is copied,
 * stored in the shared mAllAdvs map under the requested id, and passed to onSuccess with the flag
 * false; getAllAdv passes true for a cached list. Every other outcome calls onFail, and onFinish
 * is passed on after success or failure.
 */
package com.tencent.sportsgames.module.secondary;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

final class AdvListHandler extends MyTextHttpResponseHandler {
    final SecondaryHandler secondaryHandler;
    final SecondaryHandler.CallBack callBack;
    /**
     * The advertisement id, used as the cache key, so later getAllAdv calls for the same id are
     * answered from mAllAdvs.
     */
    final String key;

    AdvListHandler(SecondaryHandler secondaryHandler1, SecondaryHandler.CallBack callback, String advId) {
        super();
        secondaryHandler = secondaryHandler1;
        callBack = callback;
        key = advId;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray basearray = Fast.parseObject(responseString, new AdvListTypeReference(this));
        if(basearray != null && basearray.ret == 0 && basearray.data != null && basearray.data.size() > 0) {
            BaseArray result = (BaseArray)basearray.data.get(0);
            // An empty list is treated as failure here, so nothing is cached and the next
            // getAllAdv for this id requests again.
            if(result != null && result.ret == 0 && result.data != null && result.data.size() > 0) {
                List arraylist = new ArrayList();
                arraylist.addAll(result.data);
                // The stored list is the same object the callback receives.
                secondaryHandler.mAllAdvs.put(key, arraylist);
                if(callBack != null)
                    callBack.onSuccess(arraylist, false);
                return;
            }
            if(callBack != null)
                callBack.onFail();
        } else
        if(callBack != null)
            callBack.onFail();
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if(callBack != null)
            callBack.onFail();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if(callBack != null)
            callBack.onFinish();
    }
}
