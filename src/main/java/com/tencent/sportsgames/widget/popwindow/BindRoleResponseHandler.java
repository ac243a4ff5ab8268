/*
 * Handles the reply to a role-binding request that SelectAreaPopWindow makes for one
 * ChannelRoleModel. The body is parsed as a BaseArray of strings, and the first item is parsed
 * again as a JSON object. A "ret" of "0" shows a fixed success toast, broadcasts the role and
 * caches the binding. Any other value shows the server's "msg". Failure shows a retry toast even
 * after the window has closed, while the finish step runs only while the window is showing.
 */
package com.tencent.sportsgames.widget.popwindow;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class BindRoleResponseHandler extends MyTextHttpResponseHandler {

    final SelectAreaPopWindow popWindow;
    final ChannelRoleModel roleModel;

    BindRoleResponseHandler(SelectAreaPopWindow selectareapopwindow, ChannelRoleModel channelrolemodel) {
        super();
        popWindow = selectareapopwindow;
        roleModel = channelrolemodel;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseBody, Throwable throwable) {
        super.onFailure(statusCode, headers, responseBody, throwable);
        UiUtils.makeToast(popWindow.context, R.string.network_retry);
    }

    @Override
    public final void onFinish() {
        if (!popWindow.isShowing());
        else
        {
            super.onFinish();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        BaseArray array = Fast.parseObject(responseBody, new BaseArrayStringTypeReference(this));
        // A null result, null data or an empty array returns with no message at all.
        if (array != null && array.data != null && array.data.size() > 0)
        {
            JSONObject object = JSONObject.parseObject((String) array.data.get(0));
            // "ret" is compared through toString, so both the number 0 and the string "0" count as
            // success. A reply without "ret" makes get return null, and toString then throws
            // NullPointerException.
            if (object.get("ret").toString().equals("0"))
            {
                UiUtils.makeToast(popWindow.context, "\u7ED1\u5B9A\u6210\u529F\uFF01");
                // The role is broadcast first and the binding is cached after it.
                popWindow.sendBroadcast(roleModel);
                popWindow.addBindDataToCache();
            } else
            {
                UiUtils.makeToast(popWindow.context, object.get("msg").toString());
            }
        }
    }
}
