/*
 * Captures the one-level wrapper of AttentionArticleModel that SearchAllHandler uses to parse the
 * third string, the PGC section, of the combined search reply.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.base.BaseArray;

final class PgcArticleTypeToken extends TypeReference<BaseArray<AttentionArticleModel>> {
    final SearchAllHandler allHandler;

    PgcArticleTypeToken(SearchAllHandler allHandler) {
        this.allHandler = allHandler;
    }
}
