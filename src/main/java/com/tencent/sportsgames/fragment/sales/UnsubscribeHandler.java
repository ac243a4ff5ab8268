/*
 * Processes the unsubscribe response for SalesFragment, parsing the body as nested string arrays
 * and reading the ret code of the first inner entry. A ret of 0 calls setOnSubscribeBtnStyle,
 * re-requests the sale activity info and reports an unsubscribe-success event with the channel id
 * and major account. Unlike SubscribeHandler, a non-zero ret shows no toast and changes nothing.
 * Responses after destruction, null parse results and empty outer lists are ignored.
 */
package com.tencent.sportsgames.fragment.sales;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.SaleActivityHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

final class UnsubscribeHandler extends MyTextHttpResponseHandler {

    final SalesFragment salesFragment;

    UnsubscribeHandler(SalesFragment fragment) {
        salesFragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Responses that arrive after the fragment is destroyed are dropped before parsing.
        if (salesFragment.hasDestroyed()) {
            return;
        }

        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<String>> baseArrays = Fast.parseObject(responseString, new UnsubscribeTypeReference(this));

        if (baseArrays != null) {
            BaseArray baseArray = null;

            if (baseArrays.data != null && baseArrays.data.size() > 0)
                baseArray = baseArrays.data.get(0);

            if (baseArray != null) {
                //返回值为0代表取消订阅成功
                if (baseArray.ret == 0) {
                    // Here the button style changes before the refresh request, which is the
                    // reverse of the order in SubscribeHandler.
                    salesFragment.setOnSubscribeBtnStyle();

                    //取消订阅以后强制拉取一下活动列表数据
                    SaleActivityHandler.getInstance().requestSaleActivityInfo(null);

                    //上报取消订阅成功
                    Map<String, String> extras = new HashMap<>();
                    extras.put("channel", String.valueOf(salesFragment.channel.id));
                    extras.put("openid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
                    ReportHelper.reportToServer("取订成功", extras);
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
