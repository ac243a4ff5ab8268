/*
 * Handles the reply to a verification-code request from SettingPhoneActivity. The reply is parsed
 * as a list of result objects, and only the first entry is read. A nonzero ret shows its msg as a
 * toast, while zero shows a pop-up telling the user to check their text messages. A null reply or
 * null data list shows nothing.
 */
package com.tencent.sportsgames.activities.mine;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import org.apache.http.Header;

final class SendCodeResponseHandler2 extends MyTextHttpResponseHandler {
    final SettingPhoneActivity activity;

    SendCodeResponseHandler2(SettingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // super.onSuccess has already run; only the UI work below is skipped on a destroyed
        // activity.
        if (activity.hasDestroyed()) return;
        BaseArray<BaseObject<String>> data = Fast.parseObject(
                responseString,
                new SendCodeTypeReference2(this)
        );
        if (data != null && data.data != null) {
            BaseObject dataA = data.data.get(0);
            if (0 != dataA.ret) {
                ToastHelper.makeToast(activity, dataA.msg);
                return;
            }
            // The pop-up is kept in the activity's popWindow field, the same field the bind
            // handler writes.
            activity.popWindow = new SuccessPopWindow(activity);
            activity.popWindow.setText("验证码发送成功！\n 请查收短信");
            activity.popWindow.show(activity.getWindow().getDecorView().getRootView());
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
