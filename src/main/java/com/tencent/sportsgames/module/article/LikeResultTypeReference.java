/*
 * Fastjson TypeReference subclass that captures BaseArray<BaseObject<String>>, so
 * LikeResponseHandler can parse the like reply with its generic types.
 */
package com.tencent.sportsgames.module.article;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class LikeResultTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {
    final LikeResponseHandler responseHandler;

    LikeResultTypeReference(LikeResponseHandler likeResponseHandler) {
        this.responseHandler = likeResponseHandler;
    }
}
