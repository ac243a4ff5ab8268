/*
 * Finishes the refresh that DiscoveryRefreshReceiver defers for logged-in users. Once the member
 * lookup succeeds, it repeats the receiver's steps on the same fragment: reset the page, reload
 * the read records, and request data and adverts.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.model.member.PlatMemberModel;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;

import java.util.HashMap;

final class PlatMemberCallback
        implements PlatMemberHandler.CallBack {
    final DiscoveryRefreshReceiver receiver;

    PlatMemberCallback(DiscoveryRefreshReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onSuccess(HashMap<String, PlatMemberModel> platMember) {
        // The lookup is asynchronous, so the fragment may have been destroyed while it was
        // pending. In that case the reload is skipped.
        if (this.receiver.fragment.hasDestroyed()) {
            return;
        }
        try {
            this.receiver.fragment.page = 1;
            this.receiver.fragment.userReadList = UserReadRecordHandler.getInstance().getUserReadList(this.receiver.fragment.channel);
            this.receiver.fragment.adapter.setUserRead(this.receiver.fragment.userReadList);
            this.receiver.fragment.requestData();
            this.receiver.fragment.requestAdv();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed lookup leaves the list as it was. Nothing is retried here.
     */
    @Override
    public final void onFail() {
    }

    @Override
    public final void onFinish() {
    }
}
