package com.tencent.sportsgames.weex.adapter;

import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.util.Logger;

/**
 * Logs the Weex pages' errors and reports them as caught exceptions, as the app does with its own.
 */
public class WeexJSExceptionAdapter implements IWXJSExceptionAdapter {

    @Override
    public void onJSException(WXJSExceptionInfo exception) {
        if (exception == null) {
            return;
        }
        String msg = "weex js exception: " + exception.getBundleUrl() + " " + exception.getFunction() + " "
                + exception.getException();
        Logger.log("WeexJSException", msg);
        CrashReport.postCatchedException(new DefinedError(msg));
    }
}
