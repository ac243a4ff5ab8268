/*
 * Fastjson TypeReference subclass that captures BaseArray<BaseArray<PublishArticleModel>>, so
 * ArticleDetailResponseHandler can parse the nested article-detail envelope with its generic types
 * intact.
 */
package com.tencent.sportsgames.module.article;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.article.PublishArticleModel;
import com.tencent.sportsgames.model.base.BaseArray;

final class ArticleDetailTypeReference extends TypeReference<BaseArray<BaseArray<PublishArticleModel>>> {
    final ArticleDetailResponseHandler responseHandler;

    ArticleDetailTypeReference(ArticleDetailResponseHandler articleDetailResponseHandler) {
        this.responseHandler = articleDetailResponseHandler;
    }
}
