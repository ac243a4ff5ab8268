/*
 * Handles page 2 and later of the PGC article search issued by SearchHandler.getInforData. The
 * reply is unwrapped two levels, and the article list comes from the first element of the outer
 * wrapper. A failed level calls onFail and an empty first page calls onNoData; otherwise the
 * articles go to onSuccess. Network failure also calls onFail, and onFinish is always forwarded to
 * the callback.
 */
package com.tencent.sportsgames.module.search;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

final class PgcArticleHandler extends MyTextHttpResponseHandler {
    final SearchHandler searchHandler;
    final SearchHandler.SearchCallBack callBack;
    /**
     * The page this request was made for. It only decides whether an empty list counts as no data.
     */
    final int page;

    PgcArticleHandler(SearchHandler searchHandler, SearchHandler.SearchCallBack callBack, int page) {
        this.searchHandler = searchHandler;
        this.callBack = callBack;
        this.page = page;
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray<BaseArray<AttentionArticleModel>> list = Fast.parseObject(responseString, new PgcArticleListTypeToken(this));
        if (list == null || list.ret != 0 || list.data == null || list.data.size() <= 0) {
            if (callBack != null) {
                callBack.onFail(list==null?"":list.msg);
            }
            return;
        }
        BaseArray<AttentionArticleModel> mlist = list.data.get(0);
        // An empty inner list passes this check; whether it means no data is decided by the page
        // check below.
        if (mlist == null || mlist.ret != 0 || mlist.data == null) {
            if (callBack != null) {
                callBack.onFail(mlist==null?"":mlist.msg);
            }
            return;
        }
        // Only page 1 reports an empty list through onNoData. On page 2 or later an empty list
        // still reaches onSuccess as an empty list.
        if (page == 1 && mlist.data.isEmpty()) {
            if (callBack != null) callBack.onNoData("");
            return;
        }
        // The articles are copied into a List<Object> because SearchCallBack takes lists of mixed
        // item types.
        List<Object> data = new ArrayList<>(mlist.data);
        if (callBack != null) {
            callBack.onSuccess(data);
        }
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (callBack != null) {
            callBack.onFail("");
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (callBack != null)
            callBack.onFinish();
    }
}
