/*
 * Holds the generic type BaseArray<BaseObject<String>> so that fastjson can parse the name-update
 * reply; handler is only stored.
 */
package com.tencent.sportsgames.activities.mine;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class NameUpdateTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {

	final NameUpdateResponseHandler handler;

    NameUpdateTypeReference(NameUpdateResponseHandler handler) {
		this.handler = handler;
	}
}
