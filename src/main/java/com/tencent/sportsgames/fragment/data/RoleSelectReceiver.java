/*
 * Reacts to role-select broadcasts for a DataChannelFragment; the fragment registers it in
 * onCreate. For the matching action, it copies the channel's current role from ChannelRoleManager
 * into the fragment and rebuilds the grid. It does nothing before the fragment has a channel.
 */
package com.tencent.sportsgames.fragment.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.sportsgames.helper.game.ChannelRoleManager;

final class RoleSelectReceiver extends BroadcastReceiver {
    final DataChannelFragment fragment;

    RoleSelectReceiver(DataChannelFragment dataChannelFragment){
        fragment = dataChannelFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if("com.tencent.sportsgames.intent.intent_broadcast_select_role".equals(intent.getAction())){
            if(fragment.channel == null){
                return;
            }
            fragment.model = ChannelRoleManager.getInstance().get(fragment.channel.id);
            fragment.initInfoRv();
        }
    }
}
