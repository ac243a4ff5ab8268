/*
 * Delayed step of the all-forum pull-to-refresh. It ends the header list's refresh indicator, then
 * opens TopicSettingActivity with a "tab" extra of 1.
 */
package com.tencent.sportsgames.adapter.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.sportsgames.activities.topic.TopicSettingActivity;
import com.tencent.sportsgames.util.ToolUtil;

final class TopicAllForumRefreshTask implements Runnable {
    final TopicAllForumRefreshListener listener;

    TopicAllForumRefreshTask(TopicAllForumRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // A null recyclerView skips only the indicator reset, and the activity is still started.
        if (listener.holder.recyclerView != null) {
            listener.holder.recyclerView.refreshComplete();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 1);
        // adapter.context must be a FragmentActivity, otherwise this cast throws.
        ToolUtil.startActivity((FragmentActivity) listener.adapter.context, TopicSettingActivity.class, bundle);
    }
}
