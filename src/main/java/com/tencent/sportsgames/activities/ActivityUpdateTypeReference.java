/*
 * Captures the generic type BaseArray of BaseObject of a String-to-String HashMap, so fastjson can
 * parse the activity-update response in MessageUpdateResponseHandler into typed objects.
 */
package com.tencent.sportsgames.activities;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

import java.util.HashMap;

final class ActivityUpdateTypeReference extends TypeReference<BaseArray<BaseObject<HashMap<String, String>>>> {
    final MessageUpdateResponseHandler outer;

    /**
     * @param outer 外部指针
     */
    ActivityUpdateTypeReference(MessageUpdateResponseHandler outer) {
        super();
        this.outer = outer;
    }
}
