/*
 * Handles the hot-refresh HTTP response. It parses the body into a nested BaseArray of
 * HotRefreshModel and keeps the entries whose minVersion does not exceed the app's version code.
 * It records each kept entry's force version, target version and download URL in WeexCenter, then
 * starts DJCWeexService with the kept list. Nothing happens if the activity is already destroyed,
 * or if any level of the response is missing, empty or has a nonzero ret.
 */
package com.tencent.sportsgames.base.activity;

import android.content.Intent;

import com.tencent.sportsgames.helper.VersionHelper;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.HotRefreshModel;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.service.DJCWeexService;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.weex.WeexCenter;

import java.util.ArrayList;

import org.apache.http.Header;

final class HotRefreshResponseHandler extends MyTextHttpResponseHandler{

	BaseActivity activity;
	
	HotRefreshResponseHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if(activity.hasDestroyed()){
			return;
		}
		// Only the first inner array is read, and only when both the outer and inner ret are 0.
		BaseArray<BaseArray<HotRefreshModel>> base = Fast.parseObject(responseString, new HotRefreshTypeReference(this));
		if (base != null && base.ret == 0) {
			if (base.data != null && base.data.size() > 0) {
				BaseArray<HotRefreshModel> data = base.data.get(0);
				if (data != null && data.ret == 0) {
					if (data.data != null && data.data.size() > 0) {
						ArrayList<HotRefreshModel> list = new ArrayList<>();
						for (HotRefreshModel model : data.data){
							try {
								// For example, minVersion "120" with version code 110 skips the
								// model, while "100" keeps it. An unparsable minVersion has its
								// stack trace printed, and the model is still kept.
								if (Integer.parseInt(model.minVersion) > VersionHelper.mVersionCode){
									continue;
								}
							} catch (Exception e){
								e.printStackTrace();
							}
							// These values are set in WeexCenter before the service is started
							// with the list.
							WeexCenter.getInstance().setForceVersion(model.weexID, Integer.valueOf(model.force_version));
							WeexCenter.getInstance().setTargetVersion(model.weexID, Integer.valueOf(model.version));
							WeexCenter.getInstance().setWeexDownLoadUrl(model.weexID, model.url);
							list.add(model);
						}
						// The service is started even when every model was skipped, in which case
						// it carries an empty list.
						Intent it = new Intent(activity, DJCWeexService.class);
						it.putExtra("hot_refresh_list", list);
						activity.startService(it);
						Logger.log("HotRefreshService","start service");
					}
				}
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
	}
}
