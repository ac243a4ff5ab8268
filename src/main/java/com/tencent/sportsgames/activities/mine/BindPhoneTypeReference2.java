/*
 * Subclasses fastjson's TypeReference so the full generic type BaseArray<BaseObject<String>> is
 * kept at runtime for Fast.parseObject. The handler field holds the handler that created it.
 */
package com.tencent.sportsgames.activities.mine;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class BindPhoneTypeReference2 extends TypeReference<BaseArray<BaseObject<String>>> {
    final BindPhoneResponseHandler2 handler;

    BindPhoneTypeReference2(BindPhoneResponseHandler2 handler) {
        this.handler = handler;
    }
}
