/*
 * Closes a SuccessPopWindow when run, at most once. It returns early if the window has no context,
 * if its activity has been destroyed or if the window is already closed. Any exception is printed
 * and reported to Bugly as a caught exception.
 */
package com.tencent.sportsgames.widget.popwindow;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.error.DefinedError;

final class AutoCloseRunnable implements Runnable {

    final SuccessPopWindow popWindow;

    AutoCloseRunnable(SuccessPopWindow successpopwindow) {
        popWindow = successpopwindow;
    }

    @Override
    public final void run() {
        try
        {
            // mContext is cast to BaseActivity, so a context of any other type throws
            // ClassCastException, which the catch block below handles.
            if (popWindow.mContext == null || ((BaseActivity)popWindow.mContext).hasDestroyed() || popWindow.isClosed)
            {
                return;
            }
            popWindow.dismiss();
            // The flag is set after dismiss, so a later run of this or another instance returns
            // early.
            popWindow.isClosed = true;
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("SuccessPopWindow close error"));
        }
    }
}
