/*
 * Handles the server reply to a phone-binding request made from SettingPhoneActivity. The reply is
 * parsed as a list of result objects, and only the first entry's ret decides the outcome. A
 * nonzero ret shows that entry's msg as a toast. Zero reports the bind, shows a success pop-up,
 * broadcasts BindPhoneSuccess to Weex pages and, 1400 ms later, runs RefreshMemberRunnable to
 * reload member info. The phone kept here is later masked and written into the member model by
 * MemberInfoCallback.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.Handler;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.weex.utils.WeexUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

final class BindPhoneResponseHandler2 extends MyTextHttpResponseHandler {
    final SettingPhoneActivity activity;
    final String phone;

    BindPhoneResponseHandler2(SettingPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The reply can arrive after the screen has closed. super.onSuccess has already run, and
        // only the toast, pop-up and window work below is skipped.
        if (activity.hasDestroyed()) return;
        BaseArray<BaseObject<String>> data = Fast.parseObject(
                responseString,
                new BindPhoneTypeReference2(this)
        );
        if (data != null && data.data != null) {
            BaseObject dataA = data.data.get(0);
            if (0 != dataA.ret) {
                ToastHelper.makeToast(activity, dataA.msg);
                return;
            }

            // 上报绑定手机成功
            Map<String, String> logData = new HashMap<>();
            logData.put("success", "1");
            ReportHelper.reportToServer("绑定手机", logData);

            activity.popWindow = new SuccessPopWindow(activity);
            activity.popWindow.setText("验证成功");
            activity.popWindow.show(activity.getWindow().getDecorView().getRootView());

            WeexUtils.sendBroadcast(activity, "BindPhoneSuccess");
            // Handler() binds to the calling thread's looper, so the refresh runs on this thread
            // 1400 ms after the pop-up shows. Its callback ends by calling returnSettingActivity.
            new Handler().postDelayed(new RefreshMemberRunnable(this), 1400);
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
