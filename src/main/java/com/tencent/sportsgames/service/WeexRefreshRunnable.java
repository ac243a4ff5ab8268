/*
 * Walks service.refrshList and asks the service to download the JS file for each entry whose
 * version is higher than the version currently loaded for its weexID.
 */
package com.tencent.sportsgames.service;

import com.tencent.sportsgames.model.HotRefreshModel;
import com.tencent.sportsgames.weex.WeexCenter;

final class WeexRefreshRunnable implements Runnable {
	final DJCWeexService service;

	WeexRefreshRunnable(DJCWeexService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		for (HotRefreshModel model : service.refrshList) {
			// Each entry has its own try, so a non-numeric version or a failed download skips only
			// that entry; for example, current 3 and entry "5" triggers a download.
			try {
				int version = WeexCenter.getInstance().getCurrentVersion(model.weexID);
				int newversion = Integer.valueOf(model.version);// 低于新的版本时下载
				if (version < newversion) {
					service.downLoadJSFile(model.url, model.version,model.weexID);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
