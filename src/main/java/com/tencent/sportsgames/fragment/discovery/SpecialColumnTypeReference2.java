/*
 * Names the full nested type BaseArray of BaseArray of DiscoverySpecialColumnModel for fastjson;
 * SpecialColumnResponseHandler creates one each time it parses a response.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoverySpecialColumnModel;

/**
 * Because this is a concrete subclass, fastjson can read the generic type argument at runtime.
 */
final class SpecialColumnTypeReference2 extends TypeReference<BaseArray<BaseArray<DiscoverySpecialColumnModel>>> {
    final SpecialColumnResponseHandler responseHandler;

    SpecialColumnTypeReference2(SpecialColumnResponseHandler specialColumnResponseHandler) {
        this.responseHandler = specialColumnResponseHandler;
    }
}
