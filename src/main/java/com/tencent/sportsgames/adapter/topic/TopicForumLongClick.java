/*
 * Long-press handler for a forum card. In edit mode it lifts the card view by 10 pixels and starts
 * an ItemTouchHelper drag on its holder. Outside edit mode it does nothing.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

final class TopicForumLongClick implements View.OnLongClickListener {
    final TopicForumAdapter adapter;
    final TopicForumAdapter.ContentViewHolder holder;

    TopicForumLongClick(TopicForumAdapter adapter, TopicForumAdapter.ContentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (this.adapter.isEdit) {
            // offsetTopAndBottom moves the view by a pixel amount, so -10 shifts it 10 pixels up
            // before the drag starts.
            this.holder.itemView.offsetTopAndBottom(-10);
            this.adapter.mItemTouchHelper.startDrag(this.holder);
        }
        // Returning false leaves the long press unconsumed, so other long-click handling can still
        // run.
        return false;
    }
}
