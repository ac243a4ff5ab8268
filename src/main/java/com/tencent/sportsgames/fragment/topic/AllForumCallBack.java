/*
 * Copies the full forum list from ForumHandler into TopicForumFragment. Each ForumDataModel adds
 * its name to title and a new list of its tag2 entries to dataList, so the two lists stay
 * index-aligned. onSuccess then sets isGetAll, and onFinish passes control to setForumData.
 */
package com.tencent.sportsgames.fragment.topic;

import com.tencent.sportsgames.model.topic.ForumDataModel;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

final class AllForumCallBack implements ForumHandler.CallBack<ForumDataModel> {
    final TopicForumFragment fragment;

    AllForumCallBack(TopicForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onFinish() {
        fragment.setForumData();
    }

    @Override
    public void onSuccess(List<ForumDataModel> data, boolean isFromCache) {
        // Only onSuccess checks hasDestroyed; onFinish calls setForumData without this check.
        if (fragment.hasDestroyed()) {
            return;
        }
        UiUtils.closeSysProgressLayer();
        // Both lists are cleared first, so a repeated response replaces the earlier entries
        // instead of appending to them.
        fragment.title.clear();
        fragment.dataList.clear();
        int len = data.size();
        for (int i = 0; i < len; i++) {
            ForumDataModel model = data.get(i);
            fragment.title.add(model.name);
            // tag2 is copied into a new list, so a change to a dataList entry does not reach the
            // model's own list.
            List list = new ArrayList();
            list.addAll(model.tag2);
            fragment.dataList.add(list);
        }
        fragment.isGetAll = true;
    }
}
