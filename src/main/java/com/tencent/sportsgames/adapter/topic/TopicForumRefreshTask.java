/*
 * Delayed step of the forum pull-to-refresh. It ends the header list's refresh indicator, then
 * opens TopicSettingActivity with a "tab" extra of 1 from the adapter's context.
 */
package com.tencent.sportsgames.adapter.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.sportsgames.activities.topic.TopicSettingActivity;
import com.tencent.sportsgames.util.ToolUtil;

final class TopicForumRefreshTask implements Runnable {
    final TopicForumRefreshListener listener;

    TopicForumRefreshTask(TopicForumRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // When recyclerView is null, only the indicator reset is skipped, and the activity still
        // opens.
        if (listener.holder.recyclerView != null) {
            listener.holder.recyclerView.refreshComplete();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 1);
        // The cast requires adapter.context to be a FragmentActivity, otherwise it throws before
        // launching.
        ToolUtil.startActivity((FragmentActivity) listener.adapter.context, TopicSettingActivity.class, bundle);
    }
}
