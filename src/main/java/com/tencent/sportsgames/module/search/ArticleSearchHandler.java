/*
 * Turns the text reply of an article search into a callback result. onSuccess parses the body as a
 * two-level BaseArray of AttentionArticleModel and reads only the first inner envelope, then
 * reports one of onSuccess, onNoData or onFail. onFailure reports onFail with an empty message,
 * and onFinish is passed on to the callback. The stored type decides whether an empty list counts
 * as no data.
 */
package com.tencent.sportsgames.module.search;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

final class ArticleSearchHandler extends MyTextHttpResponseHandler {
    /**
     * Owner whose removeNullValue filters the article list before it is handed on.
     */
    final SearchHandler searchHandler;
    final SearchHandler.SearchCallBack callBack;
    /**
     * When 1, an empty inner list goes to onNoData instead of onSuccess with an empty list.
     */
    final int type;

    ArticleSearchHandler(SearchHandler searchHandler1, SearchHandler.SearchCallBack searchcallback, int i) {
        super();
        searchHandler = searchHandler1;
        callBack = searchcallback;
        type = i;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray basearray = Fast.parseObject(responseString, new ArticleSearchTypeReference(this));
        if(basearray != null && basearray.ret == 0 && basearray.data != null && basearray.data.size() > 0) {
            // Only the first inner envelope is read; any further entries in the outer data are
            // ignored.
            BaseArray result = (BaseArray)basearray.data.get(0);
            if(result != null && result.ret == 0 && result.data != null) {
                if(type == 1 && result.data.isEmpty()) {
                    if(callBack != null)
                        callBack.onNoData("");
                    return;
                }
                // The filtered list is written back into result.data and then copied, so the
                // callback gets a new ArrayList and not the parsed list.
                result.data = searchHandler.removeNullValue(result.data);
                ArrayList arraylist = new ArrayList(result.data);
                if(callBack != null)
                    callBack.onSuccess(arraylist);
                return;
            }
            // An inner envelope with a nonzero ret or null data reports its own msg; a null first
            // entry reports an empty message.
            if(callBack != null) {
                if(result != null)
                    callBack.onFail(result.msg);
                else
                    callBack.onFail("");
            }
        } else
        if(basearray != null) {
            callBack.onFail(basearray.msg);
        } else {
            callBack.onFail("");
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if(callBack != null)
            callBack.onFail("");
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if(callBack != null)
            callBack.onFinish();
    }
}
