/*
 * Downloads the APK at the owning DownloadService's apkUrl into a directory chosen by DlUtils,
 * reading and updating the service's shared fields (savePath, progress, lastRate, canceled) as it
 * goes. Results reach the UI only as handler messages: what 1 carries a percentage in arg1, 0
 * means the file is complete, and 2 means the download was abandoned. The service callback also
 * receives "full" or "error" on failure and the integer percentage as progress advances.
 */
package com.tencent.sportsgames.service;

import android.os.Message;
import android.util.Log;

import com.tencent.sportsgames.util.DlUtils;
import com.tencent.sportsgames.util.MemorySpaceUtil;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.SpfUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载Apk
 */
final class ApkDownloadRunnable implements Runnable {
	final DownloadService service;

	ApkDownloadRunnable(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// With no network or no external storage the method returns silently, without sending a
		// message or calling the callback.
		if (!NetworkUtils.isNetworkAvailable(service.mContext)
				|| !MemorySpaceUtil.isExternalMemoryAvailable())
			return;
		HttpURLConnection urlc = null;
		FileOutputStream fos = null;
		InputStream is = null;
		File file = null;
		try {
			URL url = new URL(service.apkUrl);
			urlc = (HttpURLConnection) url.openConnection();
			urlc.connect();
			Log.e("mdownApkRunnable", "" + urlc.getResponseCode());
			int length = 0;
			if (urlc.getResponseCode() == 200) {
				length = urlc.getContentLength();
				is = urlc.getInputStream();

				// An empty path means no location has room for length bytes, so the service gets
				// "full" and message 2.
				service.savePath = DlUtils.getPerfectDlPath(length);
				if ("".equals(service.savePath)) {
					service.callback.OnBackResult("full");
					service.mHandler.sendEmptyMessage(2);
					urlc.disconnect();
					return;
				}
				File tmpFile = new File(service.savePath);
				if (!tmpFile.exists()) {
					tmpFile.mkdirs();
				}
				// The file is named "<version>_<saveFileName>" inside savePath, and any existing
				// file with that name is removed so writing starts from zero.
				String apkFile = service.savePath
						+ "/"
						+ (service.version + "_" + service.saveFileName);
				file = new File(apkFile);
				if (file.exists()) {
					file.delete();
				}
				boolean hasSpaceOnSd = DlUtils.enoughSpaceOnSdCard(length);

				if (hasSpaceOnSd) {

					fos = new FileOutputStream(file);

					byte[] buf = new byte[1024];
					int current = 0;
					int p = 0;
					do {
						p = is.read(buf);
						current += p;
						if (length > 0)
							service.progress = (int) ((((float) current) / length) * 100);
						Message msg = service.mHandler.obtainMessage();
						msg.what = 1;
						msg.arg1 = service.progress;
						// Progress is posted only when it rises at least one point above lastRate,
						// so a 1,000,000-byte file sends about 100 messages rather than one per
						// 1024-byte read; for example, 15,000 bytes read gives 1, which fires when
						// lastRate is 0.
						if (service.progress >= service.lastRate + 1) {
							service.mHandler.sendMessage(msg);
							service.lastRate = service.progress;
							if (service.callback != null)
								service.callback.OnBackResult(service.progress);
						}
						// A read returning -1 or 0 is treated as the end of the stream: the path
						// is stored under "pathname" in the "versionpath" preferences, and
						// canceled is set so the loop exits.
						if (p <= 0) {
							// 更新通知;
							service.mHandler.sendEmptyMessage(0);
							new SpfUtil(service.mContext, "versionpath").putPrefs("pathname", apkFile);
							service.canceled = true;
							break;
						}
						fos.write(buf, 0, p);
					} while (!service.canceled);// 点击取消就停止下载
					// 取消下载时删除未完成的文件
					if (p > 0)
						file.delete();
				} else {
					file.delete();
				}
			} else {
				service.callback.OnBackResult("error");
				service.mHandler.sendEmptyMessage(2);
				urlc.disconnect();
			}
		} catch (Exception e) {
			if (service.callback != null)
				service.callback.OnBackResult("error");
			service.mHandler.sendEmptyMessage(2);
			if(file!=null){
				file.delete();
			}
		} finally {
			try {
				// Resetting lastRate means the next download starts reporting from its first
				// percentage point.
				service.lastRate = 0;
				if (is != null)
					is.close();
				if (fos != null) {
					fos.flush();
					fos.close();
				}
				if (urlc != null)
					urlc.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
