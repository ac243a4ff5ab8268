/*
 * Subclasses fastjson's TypeReference so BaseArray<BaseObject<String>> keeps its generic arguments
 * at runtime for parsing. The handler field holds its creator.
 */
package com.tencent.sportsgames.activities.mine;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class SaveSexTypeReference extends TypeReference<BaseArray<BaseObject<String>>> {
    final SaveSexResponseHandler handler;

    SaveSexTypeReference(SaveSexResponseHandler handler) {
        this.handler = handler;
    }
}
