/*
 * Pull-to-refresh listener for the forum list's header. It schedules a TopicForumRefreshTask that
 * receives this listener, so the task can reach the same adapter and holder.
 */
package com.tencent.sportsgames.adapter.topic;

import android.os.Handler;

import com.tencent.sportsgames.widget.hrecycleview.HRecyclerView;

final class TopicForumRefreshListener implements HRecyclerView.LoadingListener {
    final TopicForumAdapter adapter;
    final TopicForumAdapter.MyViewHolder holder;

    TopicForumRefreshListener(TopicForumAdapter adapter, TopicForumAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onRefresh() {
        // The Handler is bound to the calling thread's Looper, and the task runs 500 ms after the
        // refresh starts.
        new Handler().postDelayed(new TopicForumRefreshTask(this), 500L);
    }
}
