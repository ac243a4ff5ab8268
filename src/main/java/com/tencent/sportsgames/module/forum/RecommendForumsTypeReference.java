/*
 * Fastjson type token for the recommended-forums reply, an envelope of string id arrays; owner is
 * only stored.
 */
package com.tencent.sportsgames.module.forum;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class RecommendForumsTypeReference extends TypeReference<BaseArray<BaseArray<String>>> {
    final RecommendForumsResponseHandler owner;
    RecommendForumsTypeReference(RecommendForumsResponseHandler responsehandler) {
        this.owner = responsehandler;
    }
}
