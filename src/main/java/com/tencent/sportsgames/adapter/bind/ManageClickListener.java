/*
 * Handles a tap on a row's manage button. After debouncing, it reports a click event, stores the
 * row's openid on BindManagerActivity as selectOpenid, and shows a progress layer. If no account
 * is stored for that openid, it starts a QQ or WeChat login. Otherwise it asks the matching login
 * handler for the latest token, passing a token listener that holds this object so the callback
 * can reach the activity.
 */
package com.tencent.sportsgames.adapter.bind;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.member.GameMemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.GameAccountHandler;
import com.tencent.sportsgames.module.account.QQAccount;
import com.tencent.sportsgames.module.account.QQLoginHandler;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.module.account.WxAccount;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

class ManageClickListener implements View.OnClickListener {
    final BindAccountAdapter adapter;
    final GameMemberModel model;

    @Override
    public void onClick(View view) {
        // There are two independent guards: the shared double-click check, then a 1000 ms
        // effective-click window.
        if (UiUtils.isDoubleClick())return;
        if (!ClickEffectUitl.getInstance().isEffectiveClick(1000L)) return;
        // Everything below needs channelModel, both for the report id and for the WeChat type
        // check.
        if (!(adapter.context instanceof BindManagerActivity)) return;
        if (null == ((BindManagerActivity) adapter.context).channelModel) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("clike_manageRole", ((BindManagerActivity) adapter.context).channelModel.id);
        ReportHelper.reportToServer("绑定角色相关", map);

        ((BindManagerActivity) adapter.context).selectOpenid = model.openid;
        if (model.acctype.equals("wx") && ((BindManagerActivity) adapter.context).channelModel.type == 2) {
            return;
        }
        // On the token path, the listeners close this layer on success. The login path here does
        // not close it.
        UiUtils.showSysProgressLayer(adapter.context, adapter.context.getString(R.string.login_activity_loading));
        BaseAccount baseAccount = GameAccountHandler.getInstance().dbLoadAccount(model.openid);
        // Only acctype "qc" or "wx" starts a login; any other value starts nothing while the
        // progress layer stays shown.
        if (baseAccount == null) {
            if (model.acctype.equals("qc")) {
                //QQ流程
                ((BindManagerActivity) adapter.context).startQQLogin();
            }
            if (model.acctype.equals("wx")) {
                //微信流程
                ((BindManagerActivity) adapter.context).startWXLogin();
            }
        } else {
            // The branch is chosen by the type AccountHandler records for the openid, not by the
            // model's acctype. The casts rely on the stored account being the matching class, and
            // any other type value starts no query.
            int accountType = AccountHandler.getInstance().getAccountType(model.openid);
            // 1: QQ account, 2: WeChat account
            if (accountType == 1) {
                QQLoginHandler.getInstance().queryLatestTokenInfo((QQAccount) baseAccount, new QQTokenRefreshListener(this));
            } else if (accountType == 2) {
                WXLoginHandler.getInstance().queryLatestTokenInfo((WxAccount) baseAccount, new WXTokenRefreshListener(this));
            }
        }
    }

    ManageClickListener(BindAccountAdapter adapter, GameMemberModel model) {
        this.adapter = adapter;
        this.model = model;
    }
}
