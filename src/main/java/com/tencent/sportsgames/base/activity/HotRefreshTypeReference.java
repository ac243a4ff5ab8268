/*
 * Subclassing fastjson's TypeReference keeps the nested generic type
 * BaseArray<BaseArray<HotRefreshModel>> available at runtime, so the parser can build typed
 * elements.
 */
package com.tencent.sportsgames.base.activity;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.HotRefreshModel;
import com.tencent.sportsgames.model.base.BaseArray;

final class HotRefreshTypeReference extends TypeReference<BaseArray<BaseArray<HotRefreshModel>>> {
	final HotRefreshResponseHandler outerHandler;

	HotRefreshTypeReference(HotRefreshResponseHandler handler) {
		outerHandler = handler;
	}
}
