/*
 * Removes a deleted topic from the activity's subject list and hands the whole list back to the
 * adapter so the display matches the list.
 */
package com.tencent.sportsgames.activities.topic;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.adapter.topic.PublishTopicAdapter;

final class DeleteItemListener implements PublishTopicAdapter.OnItemDeleteClickListener {
    final PublishActivity activity;

    DeleteItemListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemDeleteClick(RecyclerView.ViewHolder holder, int position) {
        // position is treated as an index, so it must lie inside subjectList or remove throws.
        activity.subjectList.remove(position);
        activity.mAdapter.setData(activity.subjectList);
    }

}
