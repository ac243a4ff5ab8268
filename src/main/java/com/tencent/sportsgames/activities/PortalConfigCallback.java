/*
 * Applies remote config from GameDataHandler. It clears the Glide image cache when the config's
 * image update time is newer than the stored one. It also replaces UrlConstants.FULI_LINK when a
 * non-empty link is supplied. onFail and onFinish do nothing.
 */
package com.tencent.sportsgames.activities;

import android.text.TextUtils;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.imageloader.GlideCacheUtil;
import com.tencent.sportsgames.module.data.GameDataHandler;

import java.util.HashMap;

final class PortalConfigCallback
		implements GameDataHandler.CallBack {
	final PortalActivity activity;

	PortalConfigCallback(PortalActivity paramPortalActivity) {
		this.activity = paramPortalActivity;
	}

	public final void onFail() {
	}

	public final void onFinish() {
	}

	public final void onSuccess(HashMap<String, String> config, boolean isCache) {
		try {
			if (config != null) {
				if (config.get("global.imageCache.updateTime") != null) {
					if (!TextUtils.isEmpty(config.get("global.imageCache.updateTime"))) {
						long updateTime = Long.parseLong(config.get("global.imageCache.updateTime"));
						long lastUpdateTime = SharedPreferencesUtil.getInstance().getLong("last_pic_update_time");
						// -1 means no time was stored, so the first value is saved without
						// clearing. Example: stored 100 and config 200 clears the cache and stores
						// 200. Config 100 or 50 changes nothing.
						if (lastUpdateTime == -1L) {
							SharedPreferencesUtil.getInstance().saveLong("last_pic_update_time", updateTime);
						} else if (lastUpdateTime < updateTime) {
							GlideCacheUtil.getInstance().clearImageAllCache(SportsGamesApplicationLike.getMyApplicationContext().getApplicationContext());
							SharedPreferencesUtil.getInstance().saveLong("last_pic_update_time", updateTime);
						}
					}
				}
			}
		} catch (Exception localException) {
			// A non-numeric value makes parseLong throw. The error is only printed, and the link
			// update below still runs because it is outside the try.
			localException.printStackTrace();
		}

		if (config != null) {
			if (config.get("index.fuli.entrance.url") != null) {
				if (!TextUtils.isEmpty(config.get("index.fuli.entrance.url"))) {
					UrlConstants.FULI_LINK = config.get("index.fuli.entrance.url");
				}
			}
		}
	}
}
