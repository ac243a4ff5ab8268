/*
 * Fastjson type token for the follow reply, an array envelope of string-valued objects, so parsing
 * keeps the nested generic types; owner is only stored.
 */
package com.tencent.sportsgames.module.forum;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class FollowTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {
    final FollowResponseHandler owner;

    FollowTypeReference(FollowResponseHandler responsehandler) {
        this.owner = responsehandler;
    }
}
