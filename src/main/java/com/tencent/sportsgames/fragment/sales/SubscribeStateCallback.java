/*
 * Receives the subscribed channel ids and sets SalesFragment.isSubscribe when the fragment's
 * channel id is among them, then chooses the button style from that flag. The flag is only ever
 * set to true here, so an earlier true value stays true. onFail and onFinish do nothing.
 */
package com.tencent.sportsgames.fragment.sales;

import com.tencent.sportsgames.module.member.SaleActivityHandler;

import java.util.List;

final class SubscribeStateCallback implements SaleActivityHandler.CallBack {

    final SalesFragment salesFragment;

    @Override
    public final void onSuccess(List<String> channelIds, boolean isActivityTabVisible) {
        for (int i = 0; i < channelIds.size(); i++) {
            if (channelIds.get(i).equals(salesFragment.channel.id)) {
                salesFragment.isSubscribe = true;

                break;
            }
        }

        if (salesFragment.isSubscribe) {
            salesFragment.setOffSubscribeBtnStyle();
        } else {
            salesFragment.setOnSubscribeBtnStyle();
        }
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onFinish() {
    }

    SubscribeStateCallback(SalesFragment fragment) {
        salesFragment = fragment;
    }
}
