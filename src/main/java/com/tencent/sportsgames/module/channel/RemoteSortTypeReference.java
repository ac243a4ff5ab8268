/*
 * Tells the JSON parser to read the order-change reply as a BaseArray of String, of which
 * RemoteSortResponse reads only ret.
 */
package com.tencent.sportsgames.module.channel;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class RemoteSortTypeReference extends TypeReference<BaseArray<String>> {
    final RemoteSortResponse owner;

    RemoteSortTypeReference(RemoteSortResponse handler) {
        super();
        owner = handler;
    }
}
