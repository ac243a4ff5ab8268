/*
 * Fastjson TypeReference that keeps the generic type BaseArray<BaseObject<String>>, so
 * Fast.parseObject can deserialize unbind replies with their element types.
 */
package com.tencent.sportsgames.activities.mine;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class UnbindResponseType extends TypeReference<BaseArray<BaseObject<String>>> {
    final UnbindResponseHandler handler;

    UnbindResponseType(UnbindResponseHandler unbindResponseHandler) {
        this.handler = unbindResponseHandler;
    }
}
