/*
 * Captures the full generic type BaseArray<BaseObject<String>> as a fastjson TypeReference, so
 * Fast.parseObject can deserialize bind replies with their element types.
 */
package com.tencent.sportsgames.activities.mine;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class BindResponseType extends TypeReference<BaseArray<BaseObject<String>>> {
    final BindResponseHandler handler;

    BindResponseType(BindResponseHandler bindResponseHandler) {
        this.handler = bindResponseHandler;
    }
}
