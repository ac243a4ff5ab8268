/*
 * Parses the text reply of a subject search and reports it through SearchHandler.SearchCallBack.
 * The body is read as a two-level BaseArray of SubjectModel, and only the first inner entry
 * counts: its list goes to onSuccess or onNoData, and a bad envelope goes to onFail. Unlike the
 * article handler, the list is passed on without removing null values. A transport failure becomes
 * onFail with an empty message, and onFinish is passed through.
 */
package com.tencent.sportsgames.module.search;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

final class SubjectSearchHandler extends MyTextHttpResponseHandler {
    final SearchHandler searchHandler;
    final SearchHandler.SearchCallBack callBack;
    /**
     * Set to 1, an empty but present list is reported as onNoData; any other value lets it through
     * to onSuccess as an empty list.
     */
    final int type;

    SubjectSearchHandler(SearchHandler searchHandler1, SearchHandler.SearchCallBack searchcallback, int i) {
        super();
        searchHandler = searchHandler1;
        callBack = searchcallback;
        type = i;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray basearray = Fast.parseObject(responseString, new SubjectSearchTypeReference(this));
        // Each check guards the next. A null parse result, a nonzero ret, null data or an empty
        // outer list all skip to the outer failure branches below.
        if (basearray != null && basearray.ret == 0 && basearray.data != null && basearray.data.size() > 0) {
            BaseArray result = (BaseArray) basearray.data.get(0);
            if (result != null && result.ret == 0 && result.data != null) {
                if (type == 1 && result.data.isEmpty()) {
                    if (callBack != null)
                        callBack.onNoData("");
                    return;
                }
                // The callback gets a fresh ArrayList copied from result.data.
                ArrayList arraylist = new ArrayList(result.data);
                if (callBack != null)
                    callBack.onSuccess(arraylist);
                return;
            }
            if (callBack != null) {
                if (result != null)
                    callBack.onFail(result.msg);
                else
                    callBack.onFail("");
            }
        } else if (basearray != null) {
            // A parsed envelope with a nonzero ret, null data or no entries reports its own msg.
            callBack.onFail(basearray.msg);
        } else {
            callBack.onFail("");
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (callBack != null)
            callBack.onFail("");
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (callBack != null)
            callBack.onFinish();
    }
}
