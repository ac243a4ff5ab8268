/*
 * Applies one download result to PortalActivity on the UI thread. The strings finish, error and
 * full either finish the portal or toast the matching download error. Any other value is taken as
 * an Integer progress for the progress dialog.
 */
package com.tencent.sportsgames.activities;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.DlUtils;

final class DownloadResultRunnable implements Runnable {

    /**
     * Purpose：线程处理函数
     */
    @Override
    public final void run() {
        if ("finish".equals(result)) {
            outer.activity.finish();
        } else if ("error".equals(result)) {
            DlUtils.showToastInThread(outer.activity, outer.activity.getString(R.string.download_net_error));
        } else if ("full".equals(result)) {
            DlUtils.showToastInThread(outer.activity, outer.activity.getString(R.string.download_task_error));
        } else {

            // Any result other than the three strings must be an Integer, or this cast throws
            // ClassCastException. For example, a result of 42 moves the dialog to 42, but only
            // while mypDialog is showing.
            int progress = (Integer) result;
            if (outer.activity.mypDialog.isShowing())
                outer.activity.mypDialog.setProgress(progress);
        }

    }

    final DownloadResultCallback outer;
    final Object         result;

    /**
     * @param outer 外部类
     * @param result  获得的数据
     */
    DownloadResultRunnable(DownloadResultCallback outer, Object result) {
        super();
        this.outer = outer;
        this.result = result;
    }
}
