/*
 * Gives fastjson the nested BaseArray type of the moderator-status reply and keeps the response
 * handler that created it.
 */
package com.tencent.sportsgames.module.member;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class ForumManagerTypeReference extends TypeReference<BaseArray<BaseArray<String>>> {
    final ForumManagerResponseHandler responseHandler;

    ForumManagerTypeReference(ForumManagerResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
