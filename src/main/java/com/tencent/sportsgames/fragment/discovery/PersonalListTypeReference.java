/*
 * Gives fastjson the full generic type BaseArray<BaseArray<PersonalModel>> so
 * AttentionRecommendHandler can parse nested recommendation lists. The subclass keeps the type
 * arguments at runtime.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.PersonalModel;

final class PersonalListTypeReference extends TypeReference<BaseArray<BaseArray<PersonalModel>>> {
    final AttentionRecommendHandler handler;

    PersonalListTypeReference(AttentionRecommendHandler handler) {
        this.handler = handler;
    }
}
