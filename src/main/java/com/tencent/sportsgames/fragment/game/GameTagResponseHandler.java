/*
 * Parses the article list response for GameTagFragment, merges it into the fragment's shared data
 * list, and drives its paging state. A parsed page is appended, page is advanced, and a short page
 * is recorded as the last one. onFinish forwards to the fragment after either outcome so its own
 * finish handling runs.
 */
package com.tencent.sportsgames.fragment.game;

import com.tencent.sportsgames.activities.game.GameTagActivity;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class GameTagResponseHandler
        extends MyTextHttpResponseHandler {
    final com.tencent.sportsgames.fragment.game.GameTagFragment fragment;

    GameTagResponseHandler(com.tencent.sportsgames.fragment.game.GameTagFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Late responses for a destroyed fragment are dropped before any data or view is touched.
        if (this.fragment.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);
        BaseArray response = Fast.parseObject(responseString, new GameTagListTypeReference(this));
        if ((response != null) && (response.data != null)) {
            // An empty, unparsable or malformed response returns early, leaving data, page and
            // totalPage unchanged.
            if (response.data.size() <= 0) {
                return;
            }
            // The list of items is wrapped in the first element of the batch response
            BaseArray pageData = (BaseArray) response.data.get(0);
            if ((pageData == null) || (pageData.data == null)) {
                return;
            }
            // Only the first page replaces the list; later pages append to it.
            if (this.fragment.page == 1) {
                this.fragment.data.clear();
            }
            this.fragment.data.addAll(pageData.data);
            this.fragment.adapter.setData(this.fragment.data);
            // A page shorter than pageSize marks the end. For example, with pageSize 10, a page of
            // 7 items on page 3 sets totalPage to 3, and page then moves to 4.
            if ((pageData.data.size() == 0) || (pageData.data.size() < this.fragment.pageSize)) {
                this.fragment.totalPage = this.fragment.page;
            }
            this.fragment.page += 1;
            ((GameTagActivity) this.fragment.getActivity()).hideSkeleton();
            return;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        this.fragment.onFinish();
    }
}
