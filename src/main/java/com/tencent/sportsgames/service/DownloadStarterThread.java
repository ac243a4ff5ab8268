/*
 * Starts the bound service's download on a background thread, but only when external storage is
 * mounted; otherwise the thread ends without doing anything.
 */
package com.tencent.sportsgames.service;

import android.os.Environment;

final class DownloadStarterThread extends Thread {
	final DownloadService.DownloadBinder binder;

	DownloadStarterThread(DownloadService.DownloadBinder binder) {
		super();
		this.binder = binder;
	}

	@Override
	public final void run() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			binder.service.startDownload();
		}
	}
}
