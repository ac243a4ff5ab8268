/*
 * Keeps DiscoveryFragment's messageNum badge in step with MessageHandler results, whether they
 * come from cache or from the network.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.module.message.MessageHandler;

/**
 * Drives the unread-message badge. It is hidden with View.INVISIBLE, so the badge keeps its space
 * while hidden.
 */
final class MessageCallback implements MessageHandler.CallBack {
    final DiscoveryFragment discoveryFragment;

    MessageCallback(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }

    @Override
    public final void onSuccess(int num, boolean fromCache) {
        // A count of 0 or less, for example 0, hides the badge and leaves its text unchanged.
        if (num <= 0) {
            this.discoveryFragment.messageNum.setVisibility(View.INVISIBLE);
            return;
        }
        // The count text is set before the badge becomes visible, so it never appears with the
        // previous number.
        this.discoveryFragment.setMessageText(num);
        this.discoveryFragment.messageNum.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onFail() {
        // On failure the badge is hidden, as it is for a count of zero.
        this.discoveryFragment.messageNum.setVisibility(View.INVISIBLE);
    }
}
