/*
 * Routes a setting-row tap straight to the adapter's clickTopicSetting, with no step through the
 * fragment on the way.
 */
package com.tencent.sportsgames.fragment.topic;

import android.view.ViewGroup;

import com.tencent.sportsgames.adapter.topic.TopicSettingAdapter;
import com.tencent.sportsgames.model.topic.ForumModel;

final class AttentionItemClickListener implements TopicSettingAdapter.OnTopicItemClick {
    final TopicSettingAttentionFragment fragment;

    AttentionItemClickListener(TopicSettingAttentionFragment fragment) {
        this.fragment = fragment;
    }
    public final void onClick(ForumModel channel, TopicSettingAdapter.ViewHolder holder,
                              ViewGroup parent) {
        fragment.adapter.clickTopicSetting(channel, holder, parent);
    }
}
