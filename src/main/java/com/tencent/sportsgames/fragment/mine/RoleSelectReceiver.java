/*
 * Listens for the select-role broadcast and, for that action only, has MineDataFragment fetch all
 * channels again and redraw its whole adapter; intents with any other action are dropped.
 */
package com.tencent.sportsgames.fragment.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 角色选择后更新当前选择角色状态
final class RoleSelectReceiver extends BroadcastReceiver {
    final MineDataFragment fragment;
    RoleSelectReceiver(MineDataFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.tencent.sportsgames.intent.intent_broadcast_select_role".equals(action)){
            fragment.getAllChannel();
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
