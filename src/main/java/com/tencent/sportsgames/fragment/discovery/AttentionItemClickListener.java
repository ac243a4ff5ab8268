/*
 * Forwards a tap on a recommended person to the fragment's clickAttention, passing the fixed
 * argument "1", the adapter position and the parent group. The index argument is not passed on,
 * and a null model does nothing.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.sportsgames.adapter.discovery.DiscoveryRecommendAdapter;
import com.tencent.sportsgames.model.discovery.PersonalModel;

final class AttentionItemClickListener
        implements DiscoveryRecommendAdapter.OnItemClickListener
{
    final DiscoveryAttentionFragment fragment;

    AttentionItemClickListener(DiscoveryAttentionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ViewGroup group, View view, PersonalModel model, int index, int position)
    {
        if (model == null)
            return;
        fragment.clickAttention(model, "1", position, group);
    }
}
