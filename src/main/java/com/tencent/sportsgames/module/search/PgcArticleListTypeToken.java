/*
 * Captures the two-level wrapper around AttentionArticleModel lists, so PgcArticleHandler's parse
 * call gets typed objects from the nested reply.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.base.BaseArray;

final class PgcArticleListTypeToken extends TypeReference<BaseArray<BaseArray<AttentionArticleModel>>> {
    final PgcArticleHandler handler;

    PgcArticleListTypeToken(PgcArticleHandler handler) {
        this.handler = handler;
    }
}
