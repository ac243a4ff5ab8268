/*
 * Runnable that reloads the attention fragment by calling getDynamicInfo first and then
 * getRecommend with a null argument.
 */
package com.tencent.sportsgames.fragment.discovery;

final class AttentionRefreshTask implements Runnable {
    final DiscoveryAttentionFragment attentionFragment;

    AttentionRefreshTask(DiscoveryAttentionFragment discoveryAttentionFragment) {
        this.attentionFragment = discoveryAttentionFragment;
    }

    @Override
    public final void run() {
        this.attentionFragment.getDynamicInfo();
        this.attentionFragment.getRecommend(null);
    }
}
