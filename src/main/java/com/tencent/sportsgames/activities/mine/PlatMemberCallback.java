/*
 * Fills the activity's binding rows from the member map that PlatMemberHandler returns. onSuccess
 * stores the map, resets both labels to the unbound text, then fills the WeChat row from key "2"
 * and the QQ row from key "1". A row whose member is the logged-in or major account is locked.
 * onFail and onFinish do nothing, so a failed load leaves the rows as they were.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.model.member.PlatMemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.PlatMemberHandler;

import java.util.HashMap;

final class PlatMemberCallback implements PlatMemberHandler.CallBack {
    final AccountInfoActivity activity;

    PlatMemberCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HashMap<String, PlatMemberModel> hashMap) {
        // A null map changes nothing, neither the stored model nor any label.
        if (hashMap != null) {
            this.activity.platMemberModel = hashMap;
            this.activity.cancelTextViewDrawable(this.activity.appId);
            this.activity.wx.setText("去绑定");
            this.activity.qq.setText("去绑定");
            if (this.activity.platMemberModel.containsKey("2")) {
                PlatMemberModel wxMember = this.activity.platMemberModel.get("2");
                this.activity.wx.setText(wxMember.platNickName);
                this.activity.appId.setText(wxMember.userID);
                // Matching either the current account id or the major account is enough; the row
                // then loses its drawable and its click flag.
                if (wxMember.openid.equals(AccountHandler.getInstance().getAccountId()) || wxMember.openid.equals(AccountHandler.getInstance().getMajorAccount())) {
                    this.activity.cancelTextViewDrawable(this.activity.wx);
                    this.activity.isWXCanClick = false;
                }
            }
            // QQ is handled after WeChat, so when both are bound, the appId label ends up with the
            // QQ member's userID.
            if (this.activity.platMemberModel.containsKey("1")) {
                PlatMemberModel qqMember = this.activity.platMemberModel.get("1");
                this.activity.qq.setText(qqMember.platNickName);
                this.activity.appId.setText(qqMember.userID);
                if (qqMember.openid.equals(AccountHandler.getInstance().getAccountId()) || qqMember.openid.equals(AccountHandler.getInstance().getMajorAccount())) {
                    this.activity.cancelTextViewDrawable(this.activity.qq);
                    this.activity.isQQCanClick = false;
                }
            }
        }
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onFinish() {
    }
}
