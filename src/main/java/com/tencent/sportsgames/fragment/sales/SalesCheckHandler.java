/*
 * Parses a check response for SalesActivityFragment as nested string arrays and calls the
 * callback's onSuccess only when the first string of the first inner list equals "1". Any other
 * value or an empty list ends without a callback. Failure and finish only delegate to the base
 * handler.
 */
package com.tencent.sportsgames.fragment.sales;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 返回结果为 "1" 时触发回调
 */
final class SalesCheckHandler extends MyTextHttpResponseHandler {

    final SalesActivityFragment salesFragment;
    final SalesActivityFragment.CallBack callBack;

    SalesCheckHandler(SalesActivityFragment fragment, SalesActivityFragment.CallBack callBack) {
        salesFragment = fragment;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Responses that arrive after the fragment is destroyed are dropped before parsing, so the
        // callback is not reached.
        if (salesFragment.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<String>> baseArrays = Fast.parseObject(responseString, new SalesCheckTypeReference(this));

        if (baseArrays != null) {
            BaseArray baseArray = null;

            if (baseArrays.data != null && baseArrays.data.size() > 0)
                baseArray = baseArrays.data.get(0);

            // Example: an outer list whose first entry holds ["1", "x"] fires the callback; ["0"]
            // or an empty inner list does not, and neither does a null first entry.
            if (baseArray != null && baseArray.data != null && baseArray.data.size() > 0) {
                String result = (String) baseArray.data.get(0);
                if (result.equals("1")) {
                    callBack.onSuccess();
                }

                return;
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
