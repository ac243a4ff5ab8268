/*
 * Applies one download service result to the activity's progress dialog. The strings "finish",
 * "error" and "full" end the download: each clears the bound flag, unbinds and dismisses the
 * dialog. "finish" also drops the binder and stops the service, while the other two show a toast.
 * Any other result is cast to an Integer progress value.
 */
package com.tencent.sportsgames.base.activity;

import android.content.Intent;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.service.DownloadService;
import com.tencent.sportsgames.util.DlUtils;

class DownloadStatusUpdater implements Runnable {
    final DownloadResultCallback callback;

    final Object result;

    DownloadStatusUpdater(DownloadResultCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // The application's currently available activity serves as the Context for the Intent and
        // the toasts. If there is none, the result is dropped, even a terminal one.
        final BaseActivity activity = SportsGamesApplicationLike.getAvaliableActivity();
        if (activity == null) {
            return;
        }

        if ("finish".equals(result)) {
            callback.activity.isBinded = false;
            callback.activity.binder = null;
            callback.activity.unbindService();
            Intent it = new Intent(activity, DownloadService.class);
            callback.activity.stopService(it);
            callback.activity.mypDialog.dismiss();
        } else if ("error".equals(result)) {
            callback.activity.isBinded = false;
            callback.activity.unbindService();
            callback.activity.mypDialog.dismiss();
            DlUtils.showToastInThread(activity,
                    callback.activity.getString(R.string.download_net_error));
        } else if ("full".equals(result)) {
            callback.activity.isBinded = false;
            callback.activity.unbindService();
            callback.activity.mypDialog.dismiss();
            DlUtils.showToastInThread(activity,
                    callback.activity.getString(R.string.download_task_error));
        } else {
            // Progress is applied only while the dialog is showing, so updates that arrive after
            // dismissal are ignored.
            int progress = (Integer) result;
            if (callback.activity.mypDialog.isShowing())
                callback.activity.mypDialog.setProgress(progress);
        }
    }
}
