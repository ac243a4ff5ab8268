/*
 * Receives the platform-member result for LoginActivity. On success it spreads the logged-in state
 * across the app: reporting helpers get the account, refresh broadcasts go out, data handlers are
 * reset and reloaded, push is registered for the major account, and whether the member is internal
 * is reported as a user property. On failure it only calls onLoginOver, and onFinish does nothing.
 */
package com.tencent.sportsgames.activities;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.sportsgames.helper.mta.MtaHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.helper.rqd.RQDHelper;
import com.tencent.sportsgames.model.member.PlatMemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.GameAccountHandler;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.entrance.EntranceHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.module.member.ForumManagerHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.module.member.SaleActivityHandler;
import com.tencent.sportsgames.module.message.MessageHandler;
import com.tencent.sportsgames.module.role.GameRoleHandler;
import com.tencent.sportsgames.util.BroadcastUtil;

import java.util.HashMap;
import java.util.Map;

final class PlatMemberCallback implements PlatMemberHandler.CallBack {
    final LoginActivity activity;

    PlatMemberCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HashMap<String, PlatMemberModel> platMemberMap) {
        // platMemberMap is not read. Every step works from the singletons' own state.
        RQDHelper.setUin();
        MtaHelper.reportAccount();
        BroadcastUtil.sendRefreshBroadcast();
        BroadcastUtil.sendRefreshHtmlBroadcast();
        EntranceHandler.getInstance().getAllEntranceConfig();

        // The moderator callback is registered before getForumManagerInfo further down, so that
        // request already has a listener when it is made.
        ForumManagerHandler.getInstance().getForumManagerInfoCallBack(new ModeratorSyncCallback(this));

        // Each handler is reInit before its afterLoginInit and request calls below. Keep that
        // order when adding a handler.
        ChannelHandler.getInstance().reInit();
        ForumHandler.getInstance().reInit();
        MemberHandler.getInstance().reInit();
        GameRoleHandler.getInstance().reInit();
        GameAccountHandler.getInstance().reInit();
        ForumManagerHandler.getInstance().getForumManagerInfo();

        ChannelHandler.getInstance().afterLoginInit();
        ForumHandler.getInstance().afterLoginInit();

        // These requests pass null callbacks, so their results stay inside the handlers. Of these
        // requests, only member info reports back, through MemberInfoCallback.
        GameRoleHandler.getInstance().requestGameRoleInfo(null);
        GameAccountHandler.getInstance().loadGameAccountFromServer();
        ForumHandler.getInstance().getSortForum(false, null);

        MemberHandler.getInstance().requestMemberInfo(new MemberInfoCallback(this));
        MessageHandler.getInstance().requestMessageInfo(null);
        PlatMemberHandler.getInstance().getPlatMember();
        SaleActivityHandler.getInstance().requestSaleActivityInfo(null);

        // Push registration uses the application context rather than the activity, together with
        // the major account from AccountHandler.
        XGPushManager.registerPush(activity.getApplicationContext(), AccountHandler.getInstance().getMajorAccount());

        // The property is the string 1 for an internal member and 0 otherwise. Both branches send
        // it, so it is reported on every success.
        if (PlatMemberHandler.getInstance().getIsInternal()) {
            Map<String, String> property = new HashMap<>();
            property.put("isInternal", "1");
            ReportHelper.reportUserCustomProperty(property);
        } else {
            Map<String, String> property = new HashMap<>();
            property.put("isInternal", "0");
            ReportHelper.reportUserCustomProperty(property);
        }
    }

    @Override
    public final void onFail() {
        // A failure skips all of the setup above and only ends the login flow on the activity.
        activity.onLoginOver();
    }

    @Override
    public final void onFinish() {
    }
}
