/*
 * Handles the reply to saving the user's sex from SettingSexActivity. Each callback returns at
 * once on a destroyed activity, so the base class's handling is skipped as well. A success reply
 * must parse, carry a top-level ret of 0 and hold at least one entry. If the first entry's ret is
 * 0, the posted sex goes back to the caller and the screen closes. Any other value shows the
 * server's message or a default one.
 */
package com.tencent.sportsgames.activities.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class SaveSexResponseHandler extends MyTextHttpResponseHandler {
    final SettingSexActivity activity;
    final int sex;

    SaveSexResponseHandler(SettingSexActivity activity, int sex) {
        this.activity = activity;
        this.sex = sex;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (activity.hasDestroyed()) {
            return;
        }

        // Unlike the phone handlers, the base onSuccess runs only after the destroyed check.
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseObject<String>> data = Fast.parseObject(
                responseString,
                new SaveSexTypeReference(this)
        );
        // Example: a reply with ret 0 but an empty data list still gets the busy toast, so get(0)
        // below is reached only when there is at least one entry.
        if (data == null || data.ret != 0 || data.data.size() == 0) {
            UiUtils.makeToast(activity, "系统繁忙，请稍后再试~");
            return;
        }

        BaseObject dataA = data.data.get(0);

        if (0 == dataA.ret) {

            Intent intent = new Intent();
            intent.putExtra("sex", sex);
            // The caller receives the posted value under "sex".
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // An empty or null msg is replaced by the default text, so the toast is never blank.
            dataA.msg = TextUtils.isEmpty(dataA.msg) ? "签名修改失败，请稍后再试~" : dataA.msg;
            UiUtils.makeToast(activity, dataA.msg);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        if (activity.hasDestroyed()) {
            return;
        }
        super.onFinish();

    }
}
