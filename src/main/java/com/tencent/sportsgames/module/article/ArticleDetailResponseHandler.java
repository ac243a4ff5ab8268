/*
 * Parses the article-detail reply for ArticleHandler.getEidtPage, which arrives as a nested
 * envelope. The outer BaseArray's first data element is itself a BaseArray of PublishArticleModel.
 * Both layers need ret 0 and non-null data, and the outer list must also be non-empty; otherwise
 * onFail is called. On success the inner list is passed to onSuccess with canReadMore false.
 */
package com.tencent.sportsgames.module.article;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.article.PublishArticleModel;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class ArticleDetailResponseHandler extends MyTextHttpResponseHandler {
    final ArticleHandler articleHandler;
    final ArticleHandler.CallBack callBack;

    ArticleDetailResponseHandler(ArticleHandler articleHandler, ArticleHandler.CallBack callBack) {
        this.articleHandler = articleHandler;
        this.callBack = callBack;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The TypeReference subclass carries the full nested generic type so fastjson can build
        // the inner BaseArray and its models.
        BaseArray<BaseArray<PublishArticleModel>> baseArray = Fast.parseObject(responseString, new ArticleDetailTypeReference(this));
        if (baseArray == null || baseArray.ret != 0 || baseArray.data == null || baseArray.data.size() <= 0) {
            if (this.callBack != null) {
                this.callBack.onFail();
                return;
            }
            return;
        }
        // Only the first outer element is used; any further elements are ignored.
        baseArray = (BaseArray) baseArray.data.get(0);
        // The inner data list may be empty and still counts as success, e.g. outer ret 0 with one
        // inner element {ret 0, data []} yields onSuccess with an empty list.
        if (baseArray == null || baseArray.ret != 0 || baseArray.data == null) {
            if (this.callBack != null) {
                this.callBack.onFail();
            }
        } else if (this.callBack != null) {
            this.callBack.onSuccess(baseArray.data, false);
        }
    }

    /**
     * A network failure calls onFail.
     */
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (this.callBack != null) {
            this.callBack.onFail();
        }
    }

    /**
     * Does not forward to callBack.onFinish.
     */
    public final void onFinish() {
        super.onFinish();
    }
}
