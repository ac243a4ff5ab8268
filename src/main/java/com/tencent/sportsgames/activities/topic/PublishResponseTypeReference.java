/*
 * Supplies fastjson with the full generic type BaseArray<BaseObject<String>> so a publish reply
 * parses into typed elements.
 */
package com.tencent.sportsgames.activities.topic;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class PublishResponseTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {
    final PublishResponseHandler parent;

    PublishResponseTypeReference(PublishResponseHandler parent) {
        this.parent = parent;
    }
}
