package com.tencent.sportsgames.fragment.discovery;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoverySpecialColumnModel;

/**
 * Carries the full generic type BaseArray<BaseArray<DiscoverySpecialColumnModel>> for fastjson
 * parsing. Subclassing TypeReference keeps the nested type arguments available at runtime. The
 * handler passed in is stored.
 */
final class SpecialColumnTypeReference extends TypeReference<BaseArray<BaseArray<DiscoverySpecialColumnModel>>> {
    final TopPageResponseHandler handler;

    SpecialColumnTypeReference(TopPageResponseHandler handler) {
        this.handler = handler;
    }
}
