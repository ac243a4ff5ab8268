/*
 * Routes a setting-row tap through the attention fragment's clickOnSetting rather than to the
 * adapter directly, so whatever that method does runs first.
 */
package com.tencent.sportsgames.fragment.topic;

import android.view.ViewGroup;

import com.tencent.sportsgames.adapter.topic.TopicSettingAdapter;
import com.tencent.sportsgames.model.topic.ForumModel;

final class AttentionSettingClickListener implements TopicSettingAdapter.OnTopicItemClick {
    final TopicSettingAttentionFragment fragment;

    AttentionSettingClickListener(TopicSettingAttentionFragment fragment) {
        this.fragment = fragment;
    }
    public final void onClick(ForumModel channel, TopicSettingAdapter.ViewHolder holder,
                              ViewGroup parent) {
        fragment.clickOnSetting(channel, holder, parent);
    }
}
