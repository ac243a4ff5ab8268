/*
 * Fills TopicForumFragment's followed-channel state from a ForumModel list. On success, each model
 * is marked isSelect and appended to myChannels, and one section title is added to myTitle. On
 * failure, both lists are cleared. onFinish sets isGetMy and calls setForumData.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.List;

final class MyChannelCallBack implements ForumHandler.CallBack<ForumModel> {
    final TopicForumFragment fragment;

    MyChannelCallBack(TopicForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail() {
        fragment.myChannels.clear();
        fragment.myTitle.clear();
    }

    @Override
    public void onFinish() {
        fragment.isGetMy = true;
        fragment.setForumData();
    }

    @Override
    public void onSuccess(List<ForumModel> data, boolean isFromCache) {
        if (fragment.hasDestroyed()) {
            return;
        }
        // A null or empty list adds neither channels nor the section title.
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).isSelect = true;
                // Channels are appended to the existing contents without clearing them first.
                fragment.myChannels.add(data.get(i));
            }
            fragment.getResources().getDimensionPixelSize(R.dimen.topic_item_width);
            // Exactly one title is added per non-empty response, however many channels it holds.
            fragment.myTitle.add("我的关注");
        }
    }
}
