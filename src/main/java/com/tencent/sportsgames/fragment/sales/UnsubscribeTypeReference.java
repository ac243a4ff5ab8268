/*
 * Captures the nested generic type BaseArray<BaseArray<String>> for fastjson parsing in
 * UnsubscribeHandler; the handler field is only stored.
 */
package com.tencent.sportsgames.fragment.sales;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class UnsubscribeTypeReference extends TypeReference<BaseArray<BaseArray<String>>> {

    final UnsubscribeHandler handler;

    UnsubscribeTypeReference(UnsubscribeHandler unsubscribeHandler) {
        handler = unsubscribeHandler;
    }
}
