/*
 * Starts a new CustomerServiceChatActivity for the tapped recommended channel and passes the
 * channel's service id as the channel extra. When the adapter holds an answer, it goes along as
 * the hasProblem extra.
 */
package com.tencent.sportsgames.adapter.customer_chat_viewholder;

import android.content.Intent;
import android.view.View;

import com.tencent.sportsgames.activities.CustomerServiceChatActivity;
import com.tencent.sportsgames.model.customer_chat.CustomerChannelModel;
import com.tencent.sportsgames.util.UiUtils;

/**
 * A tap on another channel of a recommendation row opens that channel's chat, handing on the
 * question this chat was opened with.
 */
final class RecommendChannelClickListener implements View.OnClickListener {
    final RecommendViewHolder.RecommendViewAdapter adapter;
    final CustomerChannelModel channelModel;

    RecommendChannelClickListener(RecommendViewHolder.RecommendViewAdapter adapter, CustomerChannelModel channelModel) {
        this.adapter = adapter;
        this.channelModel = channelModel;
    }

    @Override
    public void onClick(View v) {
        // Stops a double tap from opening the same chat twice.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(adapter.context, CustomerServiceChatActivity.class);
        intent.putExtra("channel", channelModel.getServiceId());
        // Without an answer the extra is left out entirely rather than put as null.
        if (adapter.answerModel != null) {
            intent.putExtra("hasProblem", adapter.answerModel);
        }
        adapter.context.startActivity(intent);
    }
}
