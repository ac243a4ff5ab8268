/*
 * Handles the server reply to an unbind request for one platform member. onSuccess parses through
 * UnbindResponseType and reads only the first BaseObject. On ret 0 it refreshes user info, resets
 * the QQ or WeChat label to the unbound text and removes that member from PlatMemberHandler.
 * Otherwise it toasts the server message or a fallback. Unlike BindResponseHandler, it shows no
 * toast on success.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.TextUtils;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.member.PlatMemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class UnbindResponseHandler extends MyTextHttpResponseHandler {
    final AccountInfoActivity activity;
    /**
     * The member being unbound; its openid decides which platform row and which PlatMemberHandler
     * key are cleared.
     */
    final PlatMemberModel model;

    UnbindResponseHandler(AccountInfoActivity activity, PlatMemberModel platMemberModel) {
        this.activity = activity;
        this.model = platMemberModel;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray baseArray = Fast.parseObject(responseString, new UnbindResponseType(this));
        // Null, missing or empty data ends the method with no feedback.
        if (baseArray != null && baseArray.data != null && baseArray.data.size() > 0) {
            BaseObject baseObject = (BaseObject) baseArray.data.get(0);
            if (baseObject != null) {
                if (baseObject.ret == 0) {
                    this.activity.updateUserInfo();
                    // Account type 1 pairs with key "1" and the QQ label, and type 2 with key "2"
                    // and the WeChat label, matching PlatMemberCallback; any other type clears
                    // nothing.
                    if (AccountHandler.getInstance().getAccountType(this.model.openid) == 1) {
                        this.activity.qq.setText("去绑定");
                        PlatMemberHandler.getInstance().removeMember("1");
                    } else if (AccountHandler.getInstance().getAccountType(this.model.openid) == 2) {
                        this.activity.wx.setText("去绑定");
                        PlatMemberHandler.getInstance().removeMember("2");
                    }
                } else if (TextUtils.isEmpty(baseObject.msg)) {
                    UiUtils.makeToast(this.activity, "抱歉，解绑失败请稍后再试~");
                } else {
                    UiUtils.makeToast(this.activity, baseObject.msg);
                }
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
