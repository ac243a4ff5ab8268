package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.adapter.topic.TopicForumEditAdapter;

final class TopicForumEditScrollListener extends RecyclerView.OnScrollListener {
    final TopicForumEditFragment editFragment;

    TopicForumEditScrollListener(TopicForumEditFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The flag is cleared before the follow-up smoothMoveToPosition, so it runs once per
        // request.
        if (editFragment.mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
            editFragment.mShouldScroll = false;
            editFragment.smoothMoveToPosition(recyclerView, editFragment.mToPosition);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemViewType = editFragment.adapter.getItemViewType(((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        // The first visible item's type picks the nav tab: the my-channel header and rows select
        // tab 0, the other-channel header and rows select tab 1, and other types keep the current
        // selection.
        switch (itemViewType) {
            case TopicForumEditAdapter.TYPE_MY_CHANNEL_HEADER:
            case TopicForumEditAdapter.TYPE_MY:
                editFragment.nvAdapter.setSelected(0);
                return;
            case TopicForumEditAdapter.TYPE_OTHER_CHANNEL_HEADER:
                break;
            case TopicForumEditAdapter.TYPE_OTHER:
                break;
            default:
                return;
        }
        editFragment.nvAdapter.setSelected(1);
    }
}
