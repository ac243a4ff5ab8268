/*
 * Copies the subscribed-game strings from a successful reply into SaleActivityHandler's list,
 * reports to the optional CallBack and saves the list to the account disk cache.
 */
package com.tencent.sportsgames.module.member;

import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;

final class SaleActivityResponseHandler extends MyTextHttpResponseHandler {
    final SaleActivityHandler handler;
    final SaleActivityHandler.CallBack callBack;

    SaleActivityResponseHandler(SaleActivityHandler handler, SaleActivityHandler.CallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        BaseArray<BaseArray<String>> retObject = Fast.parseObject(responseBody, new SaleActivityTypeReference(this));

        // The outer level needs ret 0 and at least one entry, then entry 0 needs ret 0 and data.
        // Any failure keeps the old list.
        if (retObject == null || retObject.ret != 0 || retObject.data == null || retObject.data.size() <= 0) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }


        BaseArray<String> retObj = retObject.data.get(0);
        if (retObj == null || retObj.ret != 0 || retObj.data == null) {
            if (callBack != null) {
                callBack.onFail();
            }
        } else {

            // The list is created only when absent; otherwise it is cleared and refilled in place,
            // so lists handed out by earlier cache hits show the new values.
            if(handler.activityList == null){
               handler.activityList = new ArrayList<String>();
            }

            handler.activityList.clear();
            handler.activityList.addAll(retObj.data);

            if (callBack != null) {
                callBack.onSuccess(handler.activityList,false);
            }

            // The cast holds for an ArrayList made above or one restored from the disk cache.
            // Saving after the callback means an exception in onSuccess skips the save.
            CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(SaleActivityHandler.SALE_ACTIVITY_KEY),(Serializable) handler.activityList);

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
