/*
 * Handles the combined reply to SecondaryHandler.requestTwoAdv. The body parses as a BaseArray
 * whose data holds one inner BaseArray of DiscoveryAdvModel per requested id: entry 0 for the
 * first id and entry 1 for the second. When the outer ret is 0 and the first inner envelope is
 * valid, both lists are copied and passed to the two-list onSuccess with the flag false. Other
 * outcomes call onFail, and onFinish is passed on.
 */
package com.tencent.sportsgames.module.secondary;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

final class TwoAdvListHandler extends MyTextHttpResponseHandler {

    final SecondaryHandler secondaryHandler;
    final SecondaryHandler.CallBack callBack;


    TwoAdvListHandler(SecondaryHandler secondaryHandler1, SecondaryHandler.CallBack callback) {
        super();
        secondaryHandler = secondaryHandler1;
        callBack = callback;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray basearray = Fast.parseObject(responseString, new TwoAdvListTypeReference(this));
        if(basearray != null && basearray.ret == 0 && basearray.data != null && basearray.data.size() > 0) {
            BaseArray first = (BaseArray)basearray.data.get(0);
            BaseArray second = (BaseArray)basearray.data.get(1);
            // Only the first envelope's ret is checked; the second needs only non-null data, so an
            // empty second list still counts as success.
            if(first != null && first.ret == 0 && first.data != null && second.data != null) {
                // Each list is a new ArrayList, so the callback does not hold the parsed
                // envelopes' lists, and nothing is stored in mAllAdvs.
                List firstList = new ArrayList();
                firstList.addAll(first.data);
                List secondList = new ArrayList();
                secondList.addAll(second.data);
                if(callBack != null)
                    callBack.onSuccess(firstList, secondList, false);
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
