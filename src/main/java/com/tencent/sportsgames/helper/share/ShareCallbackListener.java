/*
 * Maps QQ SDK UI results to onShareFinish(0, "1", status) on the given callback: status 1 on
 * completion, 0 on error or cancel. With a null callback every event is ignored.
 */
package com.tencent.sportsgames.helper.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareCallbackListener implements IUiListener {
    final OnShareCallBack callback;

    ShareCallbackListener(OnShareCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Object response)
    {
        if (callback != null) {
            callback.onShareFinish(0, "1", 1);
        }
    }

    @Override
    public final void onError(UiError error)
    {
        if (callback != null) {
            callback.onShareFinish(0, "1", 0);
        }
    }

    @Override
    public final void onCancel()
    {
        if (callback != null) {
            callback.onShareFinish(0, "1", 0);
        }
    }
}
