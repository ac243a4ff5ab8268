/*
 * Parses the topic search reply that SearchHandler.search requests and reports it to CallBack. It
 * unwraps two levels and takes the first inner result, as the hot-topic handler does. Unlike that
 * handler, every failed level and any network failure calls onFail. On success it passes the list
 * with the requested page and hasMore false.
 */
package com.tencent.sportsgames.module.search;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class SearchTopicHandler extends MyTextHttpResponseHandler {
    final SearchHandler searchHandler;
    final SearchHandler.CallBack callBack;
    /**
     * The page passed to SearchHandler.search. It is not sent to the server, only returned in
     * onSuccess.
     */
    final int page;

    SearchTopicHandler(SearchHandler searchHandler, SearchHandler.CallBack callBack, int page) {
        this.searchHandler = searchHandler;
        this.callBack = callBack;
        this.page = page;
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray<BaseObject<List<SubjectModel>>> list = Fast.parseObject(responseString, new SearchTopicTypeToken(this));
        if (list == null || list.ret != 0 || list.data == null || list.data.size() <= 0) {
            if (callBack != null) callBack.onFail();
            return;
        }
        BaseObject<List<SubjectModel>> mlist = list.data.get(0);
        // An empty topic list is reported as a failure, since CallBack has no no-data method.
        if (mlist == null || mlist.ret != 0 || mlist.data == null || mlist.data.size() <= 0) {
            if (callBack != null) callBack.onFail();
            return;
        }
        List<SubjectModel> data = mlist.data;
        if (callBack != null) callBack.onSuccess(data,page, false);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (callBack != null) callBack.onFail();
    }

    @Override
    public final void onFinish() {
        // Only the superclass runs here; the callback's onFinish is not called from this handler.
        super.onFinish();
    }
}
