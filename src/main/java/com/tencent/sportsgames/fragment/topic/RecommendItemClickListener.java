/*
 * Routes a recommend-row tap through the fragment's clickOnSetting, which passes a signed-in
 * user's tap to the adapter and otherwise opens the login page.
 */
package com.tencent.sportsgames.fragment.topic;

import android.view.ViewGroup;

import com.tencent.sportsgames.adapter.topic.TopicSettingAdapter;
import com.tencent.sportsgames.model.topic.ForumModel;

final class RecommendItemClickListener implements TopicSettingAdapter.OnTopicItemClick {
    final TopicSettingRecommendFragment fragment;

    RecommendItemClickListener(TopicSettingRecommendFragment fragment) {
        this.fragment = fragment;
    }
    public final void onClick(ForumModel channel, TopicSettingAdapter.ViewHolder holder,
                              ViewGroup parent) {
        fragment.clickOnSetting(channel, holder, parent);
    }
}
