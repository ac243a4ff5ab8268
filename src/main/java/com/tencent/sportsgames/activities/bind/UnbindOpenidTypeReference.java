/*
 * Fastjson type token that keeps the full generic type BaseArray<BaseObject<String>> at runtime so
 * the unbind reply parses into that shape.
 */
package com.tencent.sportsgames.activities.bind;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;

final class UnbindOpenidTypeReference
        extends TypeReference<BaseArray<BaseObject<String>>> {
    final UnbindOpenidResponseHandler outer;

    UnbindOpenidTypeReference(UnbindOpenidResponseHandler outer) {
        this.outer = outer;
    }
}
