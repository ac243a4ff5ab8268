/*
 * Captures the nested generic type BaseArray<BaseArray<String>> for fastjson parsing in
 * SubscribeHandler; the handler field is only stored.
 */
package com.tencent.sportsgames.fragment.sales;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class SubscribeTypeReference extends TypeReference<BaseArray<BaseArray<String>>> {

    final SubscribeHandler handler;

    SubscribeTypeReference(SubscribeHandler subscribeHandler) {
        handler = subscribeHandler;
    }
}
