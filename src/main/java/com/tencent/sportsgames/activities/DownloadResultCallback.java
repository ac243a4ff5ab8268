/*
 * Receives download service results and posts each one through runOnUiThread as a
 * DownloadResultRunnable. This makes the PortalActivity dialog updates and finish calls run on the
 * UI thread.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.service.DownloadService;

final class DownloadResultCallback implements DownloadService.ICallbackResult {

    /**
     * @param result 下载结果
     */
    @Override
    public final void OnBackResult(Object result) {
        activity.runOnUiThread(new DownloadResultRunnable(this, result));
    }

    final PortalActivity activity;

    /**
     * @param activity 启动activity
     */
    DownloadResultCallback(PortalActivity activity) {
        super();
        this.activity = activity;
    }
}
