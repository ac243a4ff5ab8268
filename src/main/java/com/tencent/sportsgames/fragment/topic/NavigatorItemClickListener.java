/*
 * Scrolls the edit list to the section named by a tapped navigator item. The item's title text is
 * mapped to a list position by the fragment's adapter, then smoothMoveToPosition scrolls
 * recyclerView there.
 */
package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.adapter.topic.TopicNavigatorAdapter;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;

final class NavigatorItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final TopicForumEditFragment fragment;

    NavigatorItemClickListener(TopicForumEditFragment fragment) {
        this.fragment = fragment;
    }
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type are ignored.
        if (viewHolder instanceof TopicNavigatorAdapter.ViewHolder) {
            TopicNavigatorAdapter.ViewHolder holder = (TopicNavigatorAdapter.ViewHolder) viewHolder;
            String title = holder.title.getText().toString();
            int index = fragment.adapter.getPositionFromString(title);
            fragment.smoothMoveToPosition(fragment.recyclerView, index);
        }
    }
}
