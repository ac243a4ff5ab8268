/*
 * Captures the full generic type of the batched reply, a list of per-call result lists of
 * articles, so fastjson can parse it into DiscoveryTopModel objects.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;

final class BaseArrayTypeReference extends TypeReference<BaseArray<BaseArray<DiscoveryTopModel>>> {
    final TopPageResponseHandler handler;

    BaseArrayTypeReference(TopPageResponseHandler handler) {
        this.handler = handler;
    }
}
