/*
 * Parses the list reply, saves the listed report names for its kind (week or month) through
 * WarReportHandler.setList, and tells the callback the outcome. The reply is an outer BaseArray
 * whose first entry wraps a WarListModel, and both levels must carry ret 0. A failed reply leaves
 * the saved list untouched, while a good reply with no list replaces it with an empty one.
 */
package com.tencent.sportsgames.module.data;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.base.network.RequestCallback;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.base.BaseObject;
import com.tencent.sportsgames.model.game.WarListModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Keeps the listed reports and answers 0 when there are some, 1 when there are none.
 */
final class WarReportResponseHandler extends MyTextHttpResponseHandler {
    final WarReportHandler handler;
    final String kind;
    final RequestCallback<Integer> callback;

    WarReportResponseHandler(WarReportHandler handler, String kind, RequestCallback<Integer> callback) {
        this.handler = handler;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        BaseArray<BaseObject<WarListModel>> retObject = Fast.parseObject(responseBody,
                new TypeReference<BaseArray<BaseObject<WarListModel>>>() {});
        if (retObject == null || retObject.ret != 0 || retObject.data == null || retObject.data.isEmpty()
                || retObject.data.get(0) == null || retObject.data.get(0).ret != 0) {
            if (callback != null) {
                // When the outer ret is 0 but the first entry is missing or failed, the callback
                // still gets 0 as its code.
                callback.onFail(retObject == null ? -1 : retObject.ret, retObject == null ? null : retObject.msg);
            }
            return;
        }
        WarListModel model = retObject.data.get(0).data;
        // A missing model or list counts as no reports; the names are copied into a new ArrayList,
        // the type setList takes.
        ArrayList<String> list = model == null || model.list == null ? new ArrayList<String>() : new ArrayList<>(model.list);
        handler.setList(kind, list);
        if (callback != null) {
            callback.onSuccess(list.isEmpty() ? 1 : 0);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (callback != null) {
            callback.onFail(statusCode, responseString);
        }
    }
}
