/*
 * Fastjson type token carrying the full nested generic type of the all-forums reply, so parsing
 * yields typed ForumDataModel entries; owner is only stored.
 */
package com.tencent.sportsgames.module.forum;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.topic.ForumDataModel;

final class AllForumsTypeReference extends TypeReference<BaseArray<BaseArray<ForumDataModel>>> {
    final AllForumsResponseHandler owner;
    AllForumsTypeReference(AllForumsResponseHandler responsehandler) {
        this.owner = responsehandler;
    }
}
