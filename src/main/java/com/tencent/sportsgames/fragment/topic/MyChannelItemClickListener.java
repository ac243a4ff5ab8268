/*
 * Handles taps on my-channel items in TopicForumEditAdapter by showing a short Toast with the name
 * of the TopicForumModel at the tapped position, taken from the list given at construction.
 */
package com.tencent.sportsgames.fragment.topic;

import android.view.View;
import android.widget.Toast;

import com.tencent.sportsgames.adapter.topic.TopicForumEditAdapter;
import com.tencent.sportsgames.model.topic.TopicForumModel;

import java.util.List;

final class MyChannelItemClickListener implements TopicForumEditAdapter.OnMyChannelItemClickListener {
    final TopicForumEditFragment editFragment;
    final List myTitle;

    MyChannelItemClickListener(TopicForumEditFragment editFragment, List list) {
        this.editFragment = editFragment;
        myTitle = list;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The list must hold TopicForumModel entries at the adapter's positions; otherwise the get
        // or the cast fails.
        Toast.makeText(editFragment.getActivity(), ((TopicForumModel) myTitle.get(position)).getName(), Toast.LENGTH_SHORT).show();
    }
}
