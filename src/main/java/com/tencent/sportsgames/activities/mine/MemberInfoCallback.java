/*
 * Receives freshly loaded member info after a phone bind and marks the account as bound with the
 * masked phone. It stores the model back in MemberHandler and sends the activity back to its
 * settings screen with the same masked number.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.util.PhoneCheckUtils;

final class MemberInfoCallback implements MemberHandler.CallBack {
    final RefreshMemberRunnable runnable;

    MemberInfoCallback(RefreshMemberRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onSuccess(MemberModel memberModel, boolean hasUpdate) {
        // A null model ends here, so nothing is stored and the screen is not returned.
        if (null == memberModel) {
            return;
        }
        memberModel.isBindPhone = 1;
        memberModel.phone = PhoneCheckUtils.phoneMask(runnable.handler.phone);
        MemberHandler.getInstance().setMemberInfo(memberModel);
        runnable.handler.activity.returnSettingActivity(PhoneCheckUtils.phoneMask(runnable.handler.phone));
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onFinish() {
    }
}
