/*
 * Captures the nested generic type BaseArray<BaseArray<String>> for fastjson parsing in
 * SalesCheckHandler; the handler field is only stored.
 */
package com.tencent.sportsgames.fragment.sales;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class SalesCheckTypeReference extends TypeReference<BaseArray<BaseArray<String>>> {

    final SalesCheckHandler handler;

    SalesCheckTypeReference(SalesCheckHandler checkHandler) {
        handler = checkHandler;
    }
}
