/*
 * Subclasses the fastjson TypeReference so the nested generic type
 * BaseArray<BaseArray<DiscoveryTopModel>> is kept for parsing, and holds the handler that creates
 * it.
 */
package com.tencent.sportsgames.fragment.channel;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;

final class SecondaryDataTypeReference extends TypeReference<BaseArray<BaseArray<DiscoveryTopModel>>> {

    final SecondaryResponseHandler handler;

    SecondaryDataTypeReference(SecondaryResponseHandler ownerContext) {
        handler = ownerContext;
    }
}
