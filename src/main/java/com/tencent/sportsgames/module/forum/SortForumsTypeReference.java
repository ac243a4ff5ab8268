/*
 * Fastjson type token for the followed-forums reply, keeping the nested ForumModel type for
 * parsing; owner is only stored.
 */
package com.tencent.sportsgames.module.forum;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.topic.ForumModel;

final class SortForumsTypeReference extends TypeReference<BaseArray<BaseArray<ForumModel>>> {
    final SortForumsResponseHandler owner;
    SortForumsTypeReference(SortForumsResponseHandler responsehandler) {
        this.owner = responsehandler;
    }
}
