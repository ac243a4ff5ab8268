package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.GridLayoutManager;

/**
 * Each view type maps to one or four grid spans.
 */
final class TopicForumEditSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TopicForumEditFragment editFragment;

    TopicForumEditSpanSizeLookup(TopicForumEditFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // View types 1 and 3 take one span; every other type, including unknown ones, takes 4
        // spans.
        int itemViewType = this.editFragment.adapter.getItemViewType(position);
        if (itemViewType != 1) {
            switch (itemViewType) {
                case 3:
                    break;
                default:
                    return 4;
            }
        }
        return 1;
    }
}
