/*
 * Receives download service results and hands each one to a DownloadStatusUpdater run on the
 * activity's UI thread, where the progress dialog can be updated.
 */
package com.tencent.sportsgames.base.activity;

import com.tencent.sportsgames.service.DownloadService;

class DownloadResultCallback implements DownloadService.ICallbackResult {
	final BaseActivity activity;

    DownloadResultCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void OnBackResult(Object result) {
		activity.runOnUiThread(new DownloadStatusUpdater(this, result));
	}
}
