/*
 * Sizes grid cells for the followed-forum list using TopicAllForumAdapter's view types: header and
 * TYPE_MY rows span 4 columns, and any other type takes one.
 */
package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.GridLayoutManager;

import com.tencent.sportsgames.adapter.topic.TopicAllForumAdapter;

final class FollowForumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TopicFollowForumFragment fragment;

    FollowForumSpanSizeLookup(TopicFollowForumFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * The type is looked up in the fragment's adapter on every call.
     */
    public final int getSpanSize(int position) {
        // Header and my-forum rows take the full row
        switch(fragment.adapter.getItemViewType(position)) {
            case TopicAllForumAdapter.TYPE_HEADER :
            case TopicAllForumAdapter.TYPE_MY :
                return 4;
        }
        return 1;
    }
}
