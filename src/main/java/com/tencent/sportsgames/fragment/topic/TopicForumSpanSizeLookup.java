/*
 * Tells the topic screen's GridLayoutManager how many spans each position takes, based on the view
 * type that TopicForumFragment's adapter reports for that position.
 */
package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.GridLayoutManager;

import com.tencent.sportsgames.adapter.topic.TopicForumAdapter;

final class TopicForumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TopicForumFragment fragment;

    TopicForumSpanSizeLookup(TopicForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Headers, my forums and the last row take the full 4 spans; every other type takes one span.
        int itemViewType = fragment.adapter.getItemViewType(position);
        // TYPE_HEADER skips the switch and returns 4. TYPE_MY, TYPE_LAST, TYPE_MY_HEADER and
        // TYPE_NO_CENTENT_HEADER break out to the same return of 4. Any other type returns 1 from
        // the default.
        if (itemViewType != TopicForumAdapter.TYPE_HEADER) {
            switch (itemViewType) {
                case TopicForumAdapter.TYPE_MY:
                case TopicForumAdapter.TYPE_LAST:
                case TopicForumAdapter.TYPE_MY_HEADER:
                case TopicForumAdapter.TYPE_NO_CENTENT_HEADER:
                    break;
                default:
                    return 1;
            }
        }
        return 4;
    }
}
