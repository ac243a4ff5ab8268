/*
 * Reacts to the refresh-new-data broadcast by putting the discovery fragment back on page 1,
 * reloading the stored read records for its channel into the adapter, and requesting list data and
 * adverts again. For a logged-in user the reload waits for the member lookup and runs in
 * PlatMemberCallback instead.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;

final class DiscoveryRefreshReceiver
        extends BroadcastReceiver {
    final DiscoveryTopFragment fragment;

    DiscoveryRefreshReceiver(DiscoveryTopFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!"com.tencent.sportsgames.intent.intent_broadcast_refresh_new_data".equals(intent.getAction())) {
            return;
        }
        // Logged-in users get the member data fetched first. Returning here stops the same reload
        // from also running at once.
        if (AccountHandler.getInstance().isLogin()) {
            PlatMemberHandler.getInstance().getPlatMember(new PlatMemberCallback(this));
            return;
        }
        try {
            // Any exception thrown during the reload is only printed, and the fragment keeps
            // whatever state it had reached.
            this.fragment.page = 1;
            this.fragment.userReadList = UserReadRecordHandler.getInstance().getUserReadList(this.fragment.channel);
            this.fragment.adapter.setUserRead(this.fragment.userReadList);
            this.fragment.requestData();
            this.fragment.requestAdv();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
