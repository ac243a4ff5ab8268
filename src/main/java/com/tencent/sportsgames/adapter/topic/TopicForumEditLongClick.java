/*
 * Long-press handler for the forum edit grid. If the adapter is not yet in edit mode, a long press
 * turns edit mode on for the RecyclerView passed at construction, and hides the header's edit
 * button when the header is the first attached child. In edit mode the press does nothing, but it
 * is still consumed.
 */
package com.tencent.sportsgames.adapter.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.R;

final class TopicForumEditLongClick implements View.OnLongClickListener {
    final TopicForumEditAdapter adapter;
    final ViewGroup group;

    TopicForumEditLongClick(TopicForumEditAdapter adapter, ViewGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Long presses made while already in edit mode leave the state unchanged.
        if (!this.adapter.isEditMode) {
            RecyclerView recyclerView = (RecyclerView) this.group;
            this.adapter.startEditMode(recyclerView);
            View childAt = recyclerView.getChildAt(0);
            // The edit button is hidden only when the first attached child is adapter position 0,
            // meaning the header is on screen.
            if (childAt == recyclerView.getLayoutManager().findViewByPosition(0)) {
                ((TextView) childAt.findViewById(R.id.tv_btn_edit)).setVisibility(View.GONE);
            }
        }
        // Returning true consumes the long press, so no further long-click handling runs for this
        // view.
        return true;
    }
}
