/*
 * Handles the server reply to a bind request for one account. It closes the loading layer, parses
 * the body as a list of result objects and acts only on the first. A ret of 0 reloads accounts
 * from the server, opens role selection for the account the request was sent for and refreshes
 * role info. Any other ret shows the server's msg, or a default failure toast when msg is empty.
 */
package com.tencent.sportsgames.activities.bind;

import android.text.TextUtils;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.GameAccountHandler;
import com.tencent.sportsgames.module.role.GameRoleHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class BindOpenidResponseHandler extends MyTextHttpResponseHandler {

    final BindManagerActivity activity;
    final BaseAccount account;

    BindOpenidResponseHandler(BindManagerActivity paramBindManagerActivity, BaseAccount paramBaseAccount) {
        activity = paramBindManagerActivity;
        account = paramBaseAccount;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.closeLoadingLayer();
        super.onSuccess(statusCode, headers, responseString);
        BaseArray<BaseObject<String>> baseArray =  Fast.parseObject(responseString, new BindOpenidTypeReference(this));

        // A missing body, null data or empty list returns without any toast.
        if (baseArray == null || baseArray.data == null || baseArray.data.size() <= 0) {
            return;
        }

        BaseObject baseObject = baseArray.data.get(0);

        if (baseObject == null) {
            return;
        }

        // The account passed to the constructor, not anything from the reply, goes to role
        // selection.
        if (baseObject.ret == 0) {
            GameAccountHandler.getInstance().loadGameAccountFromServer();
            activity.startRoleActivity(account);
            GameRoleHandler.getInstance().requestGameRoleInfo(null);
            UiUtils.makeToast(activity, "绑定成功~");
        } else {
            if (!TextUtils.isEmpty(baseObject.msg)) {
                UiUtils.makeToast(activity, baseObject.msg);
            } else {
                UiUtils.makeToast(activity, "绑定失败，请稍后尝试哦~");
            }
        }

    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    public final void onFinish() {
        super.onFinish();
    }
}
