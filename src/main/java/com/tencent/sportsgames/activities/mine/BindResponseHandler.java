/*
 * Handles the server reply to a request that binds a QQ or WeChat login to the current user.
 * onSuccess parses the body through BindResponseType and reads only the first BaseObject. On ret 0
 * it refreshes user info, writes the nickname into the matching label, reports the bind, reloads
 * the chief account and shows a success toast. Any other ret shows the server message, or a
 * fallback toast when the message is empty. onFailure and onFinish only delegate to
 * MyTextHttpResponseHandler.
 */
package com.tencent.sportsgames.activities.mine;

import android.text.TextUtils;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.module.account.BaseAccount;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

final class BindResponseHandler extends MyTextHttpResponseHandler {
    final AccountInfoActivity activity;
    /**
     * The account that was just logged in; its type picks which label to update, and its nickname
     * fills that label.
     */
    final BaseAccount account;

    BindResponseHandler(AccountInfoActivity activity, BaseAccount baseAccount) {
        this.activity = activity;
        this.account = baseAccount;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray baseArray = Fast.parseObject(responseString, new BindResponseType(this));
        // A null parse result, missing data or an empty list ends the method silently, with no
        // toast.
        if (baseArray != null && baseArray.data != null && baseArray.data.size() > 0) {
            BaseObject baseObject = (BaseObject) baseArray.data.get(0);
            if (baseObject != null) {
                Map<String, String> hashMap;
                if (baseObject.ret == 0) {
                    this.activity.updateUserInfo();
                    // Types other than "qc" and "wx" still refresh user info and show the success
                    // toast, but they touch no label and send no report.
                    if (this.account.getAccountType().equals("qc")) {
                        this.activity.qq.setText(this.account.getNickName());
                        hashMap = new HashMap<>();
                        hashMap.put("success", "1");
                        ReportHelper.reportToServer("绑定qq", hashMap);
                    } else if (this.account.getAccountType().equals("wx")) {
                        this.activity.wx.setText(this.account.getNickName());
                        hashMap = new HashMap<>();
                        hashMap.put("success", "1");
                        ReportHelper.reportToServer("绑定微信", hashMap);
                    }
                    // Passing null means no callback runs when the chief account reload finishes.
                    PlatMemberHandler.getInstance().getChiefAccountFromServer(null);
                    UiUtils.makeToast(this.activity, "绑定成功~");
                } else if (!TextUtils.isEmpty(baseObject.msg)) {
                    UiUtils.makeToast(this.activity, baseObject.msg);
                } else {
                    UiUtils.makeToast(this.activity, "绑定失败，请稍后再试~");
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
