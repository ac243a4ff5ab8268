/*
 * Captures the wrapper of AttentionArticleModel that SearchAllHandler uses for the fourth string,
 * the UGC section. It is the same type PgcArticleTypeToken captures.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.base.BaseArray;

final class UgcArticleTypeToken extends TypeReference<BaseArray<AttentionArticleModel>> {
    final SearchAllHandler allHandler;

    UgcArticleTypeToken(SearchAllHandler allHandler) {
        this.allHandler = allHandler;
    }
}
