package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.GridLayoutManager;

final class TopicForumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TopicForumFragment fragment;

    TopicForumSpanSizeLookup(TopicForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Types 0, 1, 4, 5 and 6 take the full 4 spans; every other type takes one span.
        int itemViewType = fragment.adapter.getItemViewType(position);
        if (itemViewType != 0) {
            switch (itemViewType) {
                case 1:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    return 1;
            }
        }
        return 4;
    }
}
