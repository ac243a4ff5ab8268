/*
 * Records which page a chat pager row shows. Each time a page is selected, it sends regular report
 * 1004 with the chat's channel and the id of the shown item.
 */
package com.tencent.sportsgames.adapter.customer_chat_viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.tencent.sportsgames.activities.CustomerServiceChatActivity;
import com.tencent.sportsgames.module.report.TyeReport;

/**
 * Keeps the pager row on the page the user turned to, and reports the page shown.
 */
final class PagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ViewPagerHolder holder;
    final Context context;

    PagerPageChangeListener(ViewPagerHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the bounds check, so it follows the pager even when no report
        // can be sent.
        holder.currentIndex = position;
        if (holder.data != null && position < holder.data.size()) {
            // Outside CustomerServiceChatActivity the channel is empty, so an item with id 42
            // gives the payload ",42".
            String channel = context instanceof CustomerServiceChatActivity ? ((CustomerServiceChatActivity) context).getChannelId() : "";
            TyeReport.addRegularReport("1004", channel + "," + holder.data.get(position).id);
        }
    }
}
