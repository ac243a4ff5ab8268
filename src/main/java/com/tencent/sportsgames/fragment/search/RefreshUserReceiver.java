/*
 * Keeps follow state in the user search results in step with follow actions made elsewhere. It
 * listens for the refresh-user broadcast that SearchResultAllFragment registers it for. It then
 * edits the matching SearchUserModel items in the fragment's adapter data in place, adjusts their
 * fan counts, and redraws the list once.
 */
package com.tencent.sportsgames.fragment.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.sportsgames.model.search.SearchUserModel;

import java.util.Iterator;

final class RefreshUserReceiver extends BroadcastReceiver {

    /**
     * The fragment whose type, searchData and adapter are read and changed on each broadcast.
     */
    final SearchResultAllFragment fragment;


    RefreshUserReceiver(SearchResultAllFragment fragment)
    {
        this.fragment = fragment;
    }
    public final void onReceive(Context context, Intent intent)
    {
        if ("com.tencent.sportsgames.intent.intent_broadcast_refresh_user".equals(intent.getAction()))
        {
            // Only a fragment showing user results that already has data has anything to update,
            // so every other tab ignores the broadcast.
            if ((this.fragment.type == null) || (!this.fragment.type.equals("user")) || (this.fragment.searchData == null) || (this.fragment.searchData.isEmpty()))
                return;
            Bundle bundle = intent.getBundleExtra("param");
            if ((bundle == null) || (bundle.getString("user_id") == null) || (bundle.getString("status") == null))
                return;
            String userId = bundle.getString("user_id");
            String status = bundle.getString("status");
            // Walks the adapter's own data rather than searchData. There is no break, so every
            // item with the same user_id gets updated.
            Iterator iterator = this.fragment.adapter.getData().iterator();
            while (iterator.hasNext())
            {
                Object item = iterator.next();
                if ((item instanceof SearchUserModel))
                {
                    SearchUserModel userModel = (SearchUserModel)item;
                    if (userModel.user_id.equals(userId))
                    {
                        // A status of "1" adds one fan. Any other status takes one away but never
                        // goes below zero. For example, fan_num 0 with status "0" stays 0.
                        userModel.is_follow = status;
                        if (status != null)
                            if (status.equals("1"))
                            {
                                userModel.fan_num = (1 + userModel.fan_num);
                            }
                            else if (userModel.fan_num > 0)
                            {
                                userModel.fan_num = (-1 + userModel.fan_num);
                            }
                            else
                            {
                                userModel.fan_num = 0;
                            }
                    }
                }
            }
            // One redraw after the loop covers every item changed in it.
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
