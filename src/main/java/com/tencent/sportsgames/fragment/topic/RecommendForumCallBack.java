/*
 * Flattens the forum groups into the recommend fragment's data and hands it to the adapter. data
 * is cleared first and each group's tag2 list is then appended in order, so a reload replaces the
 * rows rather than adding to them.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.activities.topic.TopicSettingActivity;
import com.tencent.sportsgames.model.topic.ForumDataModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.List;

final class RecommendForumCallBack implements ForumHandler.CallBack<ForumDataModel> {
    final TopicSettingRecommendFragment fragment;

    RecommendForumCallBack(TopicSettingRecommendFragment fragment) {
        this.fragment = fragment;
    }
    public final void onSuccess(List<ForumDataModel> groups, boolean isFromCache) {
        if (fragment.hasDestroyed())
            return;
        fragment.data.clear();
        for (int i = 0, size = groups.size(); i < size; ++i) {
            ForumDataModel group = groups.get(i);
            fragment.data.addAll(group.tag2);
        }
        fragment.adapter.setData(fragment.data);
        // The host TopicSettingActivity gets the flattened total; e.g. groups of 3 and 5 forums
        // give 8.
        if (fragment.getActivity() instanceof TopicSettingActivity) {
            ((TopicSettingActivity) fragment.getActivity()).setRecommendNum(fragment.data.size());
        }
    }

    public final void onFail() {

    }

    public final void onFinish() {

    }
}
