/*
 * Names the full nested type BaseArray of BaseArray of AttentionDynamicModel for fastjson, so the
 * same attention response can also be parsed as dynamic entries; AttentionListResponseHandler
 * creates one for each response.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.model.base.BaseArray;

/**
 * Because this is a concrete subclass, fastjson can read the generic type argument at runtime.
 */
final class AttentionDynamicTypeReference extends TypeReference<BaseArray<BaseArray<AttentionDynamicModel>>> {
    final AttentionListResponseHandler responseHandler;

    AttentionDynamicTypeReference(AttentionListResponseHandler attentionListResponseHandler) {
        this.responseHandler = attentionListResponseHandler;
    }
}
