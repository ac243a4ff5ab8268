/*
 * Passes the share dialog's outcome back to the JsCallback captured when setJsCallBack handled
 * didClickShare. The reply is logged under the "share" tag before it is applied. If apply throws,
 * the error is printed and shown as a debug toast.
 */
package com.tencent.sportsgames.network.MyWebview.jsscope;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.helper.share.OnShareCallBack;
import com.tencent.sportsgames.network.MyWebview.JsCallback;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

final class ShareResultCallback implements OnShareCallBack {

    private final JsCallback callback;

    ShareResultCallback(final JsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onShareFinish(final int statusCode, final String type,
                                    final int isShare) {
        try {
            // Built by concatenation without quotes. For example, statusCode 0, type T and isShare
            // 1 give {ret:0,msg:...,data:{tapType:T,shareSuccess:1}}.
            final String r = "{ret:" + statusCode + ",msg:" + "成功" + ",data:" + "{tapType:"
                    + type + ",shareSuccess:" + isShare + "}" + "}";
            Logger.log("share", r);
            callback.apply(r);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.makeDebugToast(SportsGamesApplicationLike.getAvaliableActivity(),
                    "==" + "setJsCallBack" + "-error=" + e.toString());
        }
    }
}
