/*
 * Stores loaded member info on AccountInfoActivity, then has the activity rebuild its user views
 * and notify Weex pages. The model is assigned first, before initUserInfo and notifyWeex run.
 * Failure and finish do nothing.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.member.MemberHandler;

final class UserInfoCallback implements MemberHandler.CallBack {
    final AccountInfoActivity activity;

    UserInfoCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(MemberModel memberModel, boolean toRefresh) {
        activity.memberModel = memberModel;
        activity.initUserInfo();
        activity.notifyWeex();
    }

    @Override
    public final void onFail() {

    }

    @Override
    public final void onFinish() {

    }
}
