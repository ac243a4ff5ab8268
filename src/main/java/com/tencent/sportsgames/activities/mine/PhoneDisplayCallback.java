/*
 * Once member info loads, shows the member's phone on AccountInfoActivity, or a prompt to bind one
 * when the phone is null or empty. onFail and onFinish leave the view unchanged.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.TextUtils;

import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.member.MemberHandler;

final class PhoneDisplayCallback implements MemberHandler.CallBack {
    final AccountInfoActivity activity;

    PhoneDisplayCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(MemberModel model, boolean isReCheckAuth) {
        if (!TextUtils.isEmpty(model.phone)) {
            activity.phone.setText(model.phone);
        } else {
            activity.phone.setText("去绑定");
        }
    }

    @Override
    public final void onFail() {

    }

    @Override
    public final void onFinish() {

    }
}
