/*
 * Supplies a DiscoveryAttentionFragment.CallBack whose onFail does nothing, and keeps the
 * AttentionRefreshClickListener passed to it.
 */
package com.tencent.sportsgames.fragment.discovery;

final class EmptyAttentionCallBack
        implements DiscoveryAttentionFragment.CallBack
{
    final AttentionRefreshClickListener listener;

    EmptyAttentionCallBack(AttentionRefreshClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onFail()
    {
    }
}
