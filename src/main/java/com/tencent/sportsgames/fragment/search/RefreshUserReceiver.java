package com.tencent.sportsgames.fragment.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.sportsgames.model.search.SearchUserModel;

import java.util.Iterator;

final class RefreshUserReceiver extends BroadcastReceiver {

    final SearchResultAllFragment fragment;


    RefreshUserReceiver(SearchResultAllFragment paramSearchResultAllFragment)
    {
        this.fragment = paramSearchResultAllFragment;
    }
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
        if ("com.tencent.sportsgames.intent.intent_broadcast_refresh_user".equals(paramIntent.getAction()))
        {
            // Follow-state changes only matter on the user tab, and only once it has results.
            if ((this.fragment.type == null) || (!this.fragment.type.equals("user")) || (this.fragment.searchData == null) || (this.fragment.searchData.isEmpty()))
                return;
            Bundle localBundle1 = paramIntent.getBundleExtra("param");
            // Both user_id and status are required. Without them there is nothing to match or
            // apply.
            if ((localBundle1 == null) || (localBundle1.getString("user_id") == null) || (localBundle1.getString("status") == null))
                return;
            String str1 = localBundle1.getString("user_id");
            String str2 = localBundle1.getString("status");
            // This walks the adapter's list, not searchData, and changes the matching models in
            // place.
            Iterator localIterator = this.fragment.adapter.getData().iterator();
            while (localIterator.hasNext())
            {
                Object obj = localIterator.next();
                if ((obj instanceof SearchUserModel))
                {
                    SearchUserModel localSearchUserModel = (SearchUserModel)obj;
                    if (localSearchUserModel.user_id.equals(str1))
                    {
                        localSearchUserModel.is_follow = str2;
                        // Status "1" adds a fan. Any other status removes one, but never below 0:
                        // fan_num 0 with status "0" stays 0.
                        if (str2 != null)
                            if (str2.equals("1"))
                            {
                                localSearchUserModel.fan_num = (1 + localSearchUserModel.fan_num);
                            }
                            else if (localSearchUserModel.fan_num > 0)
                            {
                                localSearchUserModel.fan_num = (-1 + localSearchUserModel.fan_num);
                            }
                            else
                            {
                                localSearchUserModel.fan_num = 0;
                            }
                    }
                }
            }
            // The list is refreshed once, after every matching entry has been updated.
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
