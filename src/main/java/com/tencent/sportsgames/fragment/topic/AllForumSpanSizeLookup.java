package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.GridLayoutManager;

final class AllForumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TopicAllForumFragment fragment;

    AllForumSpanSizeLookup(TopicAllForumFragment fragment) {
        this.fragment = fragment;
    }
    public final int getSpanSize(int position) {
        // View types 0 and 1 take the full row
        switch(fragment.adapter.getItemViewType(position)) {
            case 0 :
            case 1 :
                // 4 is treated as the full row, so it must stay equal to the grid's span count.
                return 4;
        }
        // Every other item takes one span.
        return 1;
    }
}
