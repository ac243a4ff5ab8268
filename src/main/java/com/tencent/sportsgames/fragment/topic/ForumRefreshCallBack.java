/*
 * Lets a forum-list request started by TopicForumBroadcastReceiver reload its fragment's data. On
 * success it calls getAllChannel and then getTopicChannel; onFail and onFinish do nothing.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.model.topic.ForumDataModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.List;

final class ForumRefreshCallBack implements ForumHandler.CallBack<ForumDataModel> {
    final TopicForumBroadcastReceiver receiver;

    ForumRefreshCallBack(TopicForumBroadcastReceiver topicForumBroadcastReceiver) {
        receiver = topicForumBroadcastReceiver;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(List<ForumDataModel> list, boolean isFromCache) {
        // The returned list is not read; only the success signal triggers the two reloads.
        receiver.fragment.getAllChannel();
        receiver.fragment.getTopicChannel();
    }
}
