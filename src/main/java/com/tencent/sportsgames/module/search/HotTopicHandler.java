/*
 * Parses the hot-topic reply that SearchHandler.getHot requests and hands the topics to CallBack.
 * The reply has two layers, and the list sits in the first element of the outer wrapper. Both
 * layers must report ret 0 with non-empty data. If any check fails, the handler returns without
 * calling the callback.
 */
package com.tencent.sportsgames.module.search;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class HotTopicHandler extends MyTextHttpResponseHandler {
    final SearchHandler searchHandler;
    final SearchHandler.CallBack callBack;

    HotTopicHandler(SearchHandler searchHandler,SearchHandler.CallBack callBack) {
        this.searchHandler = searchHandler;
        this.callBack = callBack;
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The type token carries the full nested generic type, so the parser can build the wrapper
        // and SubjectModel objects rather than untyped values.
        BaseArray<BaseObject<List<SubjectModel>>> list = Fast.parseObject(responseString, new HotTopicTypeToken(this));
        if (list == null ||list.ret!=0 ||list.data == null||list.data.size()<=0) return;
        BaseObject<List<SubjectModel>> mlist = list.data.get(0);
        if (mlist == null ||mlist.ret!=0 ||mlist.data == null || mlist.data.size() <= 0) return;
        List<SubjectModel>  data = mlist.data;
        // The page is always reported as 0 and hasMore as false, because this request asks for a
        // single fixed list.
        if (callBack != null)	callBack.onSuccess(data, 0, false);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
