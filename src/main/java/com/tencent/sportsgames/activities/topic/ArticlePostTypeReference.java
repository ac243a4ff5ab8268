/*
 * Captures the generic type BaseArray of BaseObject of String so fastjson can parse the article
 * post reply into it.
 */
package com.tencent.sportsgames.activities.topic;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class ArticlePostTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {
    final ArticlePostHandler handler;

    ArticlePostTypeReference(ArticlePostHandler handler) {
        this.handler = handler;
    }
}
