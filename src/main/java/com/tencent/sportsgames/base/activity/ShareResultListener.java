/*
 * Share callback that writes the same "shareTest" log line on completion, cancel and error, so the
 * log cannot tell the three outcomes apart. Neither the response object nor the UiError is read.
 */
package com.tencent.sportsgames.base.activity;

import com.tencent.sportsgames.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareResultListener implements IUiListener
{
    final BaseActivity activity;

    ShareResultListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        Logger.log("shareTest", "111111");
    }

    @Override
    public void onCancel() {
        Logger.log("shareTest", "111111");
    }

    @Override
    public void onError(UiError e) {
        Logger.log("shareTest", "111111");
    }
}
