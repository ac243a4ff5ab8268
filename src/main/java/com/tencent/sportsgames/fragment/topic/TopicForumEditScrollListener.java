package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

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
        // The first visible item's type picks the nav tab: types 0 and 1 select tab 0, types 2 and
        // 3 select tab 1, and other types keep the current selection.
        switch (itemViewType) {
            case 0:
            case 1:
                editFragment.nvAdapter.setSelected(0);
                return;
            case 2:
                break;
            case 3:
                break;
            default:
                return;
        }
        editFragment.nvAdapter.setSelected(1);
    }
}
