/*
 * Supplies the generic shape BaseArray of BaseObject of List of String, so the order reply parses
 * into id strings that SortChannelResponse casts without further checks.
 */
package com.tencent.sportsgames.module.channel;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

import java.util.List;

final class SortChannelTypeReference extends TypeReference<BaseArray<BaseObject<List<String>>>> {
    final SortChannelResponse owner;

    SortChannelTypeReference(SortChannelResponse handler) {
        super();
        owner = handler;
    }
}
