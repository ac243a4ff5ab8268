package com.tencent.sportsgames.adapter.customer_chat_viewholder;

/**
 * Redraws the channel grid of a recommendation row once it is laid out with its new channels.
 */
final class RecommendRefreshRunnable implements Runnable {
    final RecommendViewHolder holder;

    RecommendRefreshRunnable(RecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adapter.notifyDataSetChanged();
    }
}
