/*
 * Passes the full generic type BaseArray<BaseArray<AttentionArticleModel>> to fastjson, so an
 * article search reply parses into typed models; the handler field records the
 * ArticleSearchHandler that creates it.
 */
package com.tencent.sportsgames.module.search;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.base.BaseArray;

final class ArticleSearchTypeReference extends TypeReference<BaseArray<BaseArray<AttentionArticleModel>>> {

    final ArticleSearchHandler handler;


    ArticleSearchTypeReference(ArticleSearchHandler articlesearchhandler) {
        super();
        handler = articlesearchhandler;
    }
}
