/*
 * Names the full nested type BaseArray of BaseArray of AttentionArticleModel for fastjson, so the
 * attention response can be parsed with its element types kept; AttentionListResponseHandler
 * creates one for each response.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.base.BaseArray;

/**
 * Because this is a concrete subclass, fastjson can read the generic type argument at runtime.
 */
final class AttentionArticleTypeReference extends TypeReference<BaseArray<BaseArray<AttentionArticleModel>>> {
    final AttentionListResponseHandler responseHandler;

    AttentionArticleTypeReference(AttentionListResponseHandler attentionListResponseHandler) {
        this.responseHandler = attentionListResponseHandler;
    }
}
