/*
 * Reacts to a successful platform-member fetch after login by refreshing account state across the
 * app. It tags crash reports and analytics with the major account. It reinitialises the member,
 * role and game-account handlers before their fresh server requests, and re-runs the channel and
 * forum post-login setup. It registers push for the account and reports whether the user is
 * internal as the isInternal property. The failure and finish callbacks do nothing.
 */
package com.tencent.sportsgames.activities;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.beacon.event.UserAction;
import com.tencent.bugly.crashreport.CrashReport;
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
import com.tencent.sportsgames.module.role.GameRoleHandler;

import java.util.HashMap;
import java.util.Map;

final class LoginSuccessCallback implements PlatMemberHandler.CallBack {

    /**
     * Purpose：请求获取数据成功时调用的函数
     */
    @Override
    public final void onSuccess(HashMap<String, PlatMemberModel> data) {

        // The major account from AccountHandler becomes the crash-report user id, followed by the
        // RQD uin setting and the MTA account report.
        CrashReport.setUserId(AccountHandler.getInstance().getMajorAccount());

        RQDHelper.setUin();
        MtaHelper.reportAccount();
        EntranceHandler.getInstance().getAllEntranceConfig();

        // These reInit calls come before requestGameRoleInfo, loadGameAccountFromServer and
        // requestMemberInfo below, so those requests run on handlers already reinitialised for
        // this login.
        MemberHandler.getInstance().reInit();
        GameRoleHandler.getInstance().reInit();

        GameAccountHandler.getInstance().reInit();
        ChannelHandler.getInstance().afterLoginInit();

        ForumHandler.getInstance().afterLoginInit();
        ForumManagerHandler.getInstance().getForumManagerInfo();

        GameRoleHandler.getInstance().requestGameRoleInfo(null);
        GameAccountHandler.getInstance().loadGameAccountFromServer();
        ForumHandler.getInstance().getSortForum(false, null);

        MemberHandler.getInstance().requestMemberInfo(null);

        PlatMemberHandler.getInstance().getPlatMember();

        // Push is registered with the application context and the major account, so the
        // registration does not hold the portal activity itself.
        XGPushManager.registerPush(activity.getApplicationContext(), AccountHandler.getInstance().getMajorAccount());

        SaleActivityHandler.getInstance().requestSaleActivityInfo(null);
        // Both branches build a one-entry map and send it to the custom-property report and to
        // UserAction. For example, an internal user yields isInternal=1 and anyone else yields 0.
        if (PlatMemberHandler.getInstance().getIsInternal()) {
            Map<String, String> properties = new HashMap<>();
            properties.put("isInternal", "1");    // 1:内测，0:非内测
            ReportHelper.reportUserCustomProperty(properties);
            UserAction.setAdditionalInfo(properties);
        } else {
            Map<String, String> properties = new HashMap<>();
            properties.put("isInternal", "0");    // 1:内测，0:非内测
            ReportHelper.reportUserCustomProperty(properties);
            UserAction.setAdditionalInfo(properties);
        }

    }

    /**
     * Purpose：请求获取数据失败时调用的函数
     */
    @Override
    public final void onFail() {

    }


    /**
     * Purpose：请求获取数据结束时调用的函数
     */
    @Override
    public final void onFinish() {

    }
    final PortalActivity activity;

    /**
     * @param activity 外部指针
     */
    LoginSuccessCallback(PortalActivity activity) {
        super();
        this.activity = activity;
    }
}
