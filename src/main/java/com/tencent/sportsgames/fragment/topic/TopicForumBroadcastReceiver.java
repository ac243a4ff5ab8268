/*
 * Refreshes TopicForumFragment's channel data in response to three broadcast actions, always by
 * calling getAllChannel and then getTopicChannel. A weex global event with key value
 * "UGCPostRefresh" first re-requests all forums and reloads through ForumRefreshCallBack. A
 * refresh-new-data broadcast, or a refresh-user broadcast whose param bundle has type
 * "UserFollowSuc", reloads directly, but only when the fragment's adapter is non-null. One intent
 * can match more than one branch only if its action matches more than one check.
 */
package com.tencent.sportsgames.fragment.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.sportsgames.model.SerializableHashMap;
import com.tencent.sportsgames.module.forum.ForumHandler;

final class TopicForumBroadcastReceiver extends BroadcastReceiver {
    final TopicForumFragment fragment;

    TopicForumBroadcastReceiver(TopicForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For the weex action, the weex_value extra must be a SerializableHashMap; the cast and
        // the getMap call rely on it being present.
        if ("com.tencent.sportsgames.intent.intent_broadcast_weex_global".equals(intent.getAction()) && "UGCPostRefresh".equals(((SerializableHashMap) intent.getSerializableExtra("weex_value")).getMap().get("weex_global_event_key"))) {
            // Here a fresh forum request is made before reloading, unlike the two branches below,
            // which reload right away.
            ForumHandler.getInstance().requestAllForum(new ForumRefreshCallBack(this));
        }
        if ("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_data".equals(intent.getAction()) && fragment.adapter != null) {
            fragment.getAllChannel();
            fragment.getTopicChannel();
        }
        if ("com.tencent.sportsgames.intent.intent_broadcast_refresh_user".equals(intent.getAction())) {
            Bundle bundleExtra = intent.getBundleExtra("param");
            // A refresh-user broadcast without a param bundle is ignored; this is the last check,
            // so returning skips nothing else.
            if (bundleExtra == null) {
                return;
            }
            // The type value must be a String, or the cast fails.
            String type = (String) bundleExtra.get("type");
            if (type != null && type.equals("UserFollowSuc") && fragment.adapter != null) {
                fragment.getAllChannel();
                fragment.getTopicChannel();
            }
        }
    }
}
