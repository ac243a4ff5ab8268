/*
 * Tells the edit screen's GridLayoutManager how many spans each position takes, chosen by the view
 * type that TopicForumEditFragment's adapter reports for that position.
 */
package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.GridLayoutManager;

import com.tencent.sportsgames.adapter.topic.TopicForumEditAdapter;

final class TopicForumEditSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TopicForumEditFragment editFragment;

    TopicForumEditSpanSizeLookup(TopicForumEditFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Channel rows (TYPE_MY and TYPE_OTHER) take one span; every other type, including unknown
        // ones, takes 4 spans.
        int itemViewType = this.editFragment.adapter.getItemViewType(position);
        // TYPE_MY skips the switch and returns 1; TYPE_OTHER breaks out of the switch to the same
        // return; any other type returns 4 from the default.
        if (itemViewType != TopicForumEditAdapter.TYPE_MY) {
            switch (itemViewType) {
                case TopicForumEditAdapter.TYPE_OTHER:
                    break;
                default:
                    return 4;
            }
        }
        return 1;
    }
}
