package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.module.message.MessageHandler;

/**
 * Drives the unread-message badge. 4 is View.INVISIBLE and 0 is View.VISIBLE, so the badge keeps
 * its space while hidden.
 */
final class MessageCallback implements MessageHandler.CallBack {
    final DiscoveryFragment discoveryFragment;

    MessageCallback(DiscoveryFragment discoveryFragment) {
        this.discoveryFragment = discoveryFragment;
    }

    @Override
    public final void onSuccess(int num, boolean fromCache) {
        // A count of zero or less hides the badge. onFail hides it too.
        if (num <= 0) {
            this.discoveryFragment.messageNum.setVisibility(4);
            return;
        }
        this.discoveryFragment.setMessageText(num);
        this.discoveryFragment.messageNum.setVisibility(0);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onFail() {
        this.discoveryFragment.messageNum.setVisibility(4);
    }
}
