/*
 * Pull-to-refresh listener for the all-forum list's header. It schedules a
 * TopicAllForumRefreshTask and passes itself, so the task can reach the same adapter and holder.
 */
package com.tencent.sportsgames.adapter.topic;

import android.os.Handler;

import com.tencent.sportsgames.widget.hrecycleview.HRecyclerView;

final class TopicAllForumRefreshListener implements HRecyclerView.LoadingListener {
    final TopicAllForumAdapter adapter;
    final TopicAllForumAdapter.TopicMyViewHolder holder;

    TopicAllForumRefreshListener(TopicAllForumAdapter adapter, TopicAllForumAdapter.TopicMyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onRefresh() {
        // new Handler() uses the calling thread's Looper, so the task runs on that thread 500 ms
        // later.
        new Handler().postDelayed(new TopicAllForumRefreshTask(this), 500L);
    }
}
