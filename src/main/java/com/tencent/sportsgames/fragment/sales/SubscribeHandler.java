/*
 * Processes the subscribe response for SalesFragment. The body is parsed as nested string arrays,
 * and only the ret code of the first inner entry decides the outcome. A ret of 0 re-requests the
 * sale activity info, calls setOffSubscribeBtnStyle and reports a success event with the channel
 * id and major account. Any other ret shows an apology toast.
 */
package com.tencent.sportsgames.fragment.sales;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.SaleActivityHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

final class SubscribeHandler extends MyTextHttpResponseHandler {

    final SalesFragment salesFragment;

    SubscribeHandler(SalesFragment fragment) {
        salesFragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // After the fragment is destroyed, the response is dropped before parsing, so no style
        // change, request or report happens.
        if (salesFragment.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);

        // A null parse result, or an outer list with no entries, falls through with no UI change
        // and no toast.
        BaseArray<BaseArray<String>> baseArrays = Fast.parseObject(responseString, new SubscribeTypeReference(this));

        if (baseArrays != null) {
            BaseArray baseArray = null;

            if (baseArrays.data != null && baseArrays.data.size() > 0)
                baseArray = baseArrays.data.get(0);

            // Only ret is read here, and the inner string data is not used.
            if (baseArray != null) {
                //返回值为0代表订阅成功
                if (baseArray.ret == 0) {
                    //订阅成功以后强制拉取一下活动列表数据
                    SaleActivityHandler.getInstance().requestSaleActivityInfo(null);
                    // SubscribeStateCallback applies the same style once the channel is found
                    // among the subscribed ids, so both paths end in the same button state.
                    salesFragment.setOffSubscribeBtnStyle();

                    //上报订阅成功
                    Map<String, String> extras = new HashMap<>();
                    // The report extras carry the channel id and the major account, each converted
                    // with String.valueOf.
                    extras.put("channel", String.valueOf(salesFragment.channel.id));
                    extras.put("openid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
                    ReportHelper.reportToServer("订阅成功", extras);
                } else {
                    ToastHelper.makeToast(salesFragment.getContext(), "抱歉，订阅失败，请稍后再试~");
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
