/*
 * Posted with a delay by BindPhoneResponseHandler2. When run, it asks MemberHandler for member
 * info, and MemberInfoCallback then finishes the bind using this handler's phone and activity.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.module.member.MemberHandler;

final class RefreshMemberRunnable implements Runnable {
    final BindPhoneResponseHandler2 handler;

    RefreshMemberRunnable(BindPhoneResponseHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        MemberHandler.getInstance().getMemberInfo(new MemberInfoCallback(this));
    }
}
