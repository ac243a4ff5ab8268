/*
 * Handles the paged activity-list response for SalesActivityFragment by writing into the
 * fragment's fields data, page, pageSize, totalPage and adapter. Page 1 replaces the list, and
 * later pages append to it. The adapter always receives the whole accumulated list. A page shorter
 * than pageSize marks the last page through totalPage, and page then advances for the next
 * request. onFinish hands control back to the fragment's onFinish.
 */
package com.tencent.sportsgames.fragment.sales;

import com.tencent.sportsgames.activities.discovery.SecondaryChannelActivity;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.sale.SaleActivityModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 请求活动列表回调
 */
final class SalesListHandler extends MyTextHttpResponseHandler {

    final SalesActivityFragment salesFragment;

    SalesListHandler(SalesActivityFragment fragment) {
        salesFragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Results that arrive after the fragment is destroyed are ignored, so its list and paging
        // state stay unchanged.
        if (salesFragment.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, headers, responseString);

        BaseArray<BaseArray<SaleActivityModel>> listModel = Fast.parseObject(responseString, new SalesListTypeReference(this));

        if (listModel != null && listModel.data != null && listModel.data.size() > 0) {
            BaseArray baseArray = listModel.data.get(0);

            if (baseArray != null && baseArray.data != null)
                baseArray.data.size();

            if (salesFragment.data == null)
                salesFragment.data = new ArrayList<>();
            // Page 1 is a fresh load, so earlier items are cleared before the new ones are added.
            if (salesFragment.page == 1)
                salesFragment.data.clear();

            if (baseArray != null && baseArray.data != null)
                salesFragment.data.addAll(baseArray.data);
            salesFragment.adapter.setData(salesFragment.data);

            // Example: with pageSize 10, if page 3 returns 4 items, totalPage becomes 3 and page
            // becomes 4; a full page of 10 leaves totalPage as it was.
            if (baseArray == null || baseArray.data == null
                    || baseArray.data.size() == 0 || baseArray.data.size() < salesFragment.pageSize) {
                salesFragment.totalPage = salesFragment.page;
            }
            // page advances even on the last page, so after a short page it is one greater than
            // totalPage.
            salesFragment.page++;

            ((SecondaryChannelActivity) salesFragment.getActivity()).hideSkeleton();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        salesFragment.onFinish();
    }
}
