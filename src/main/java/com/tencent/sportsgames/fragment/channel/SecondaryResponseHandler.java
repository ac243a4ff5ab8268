/*
 * Parses the paged article response for SecondaryFragment and writes straight into its data, page
 * and totalPage fields. onSuccess ignores responses that arrive after the fragment is destroyed,
 * and onFinish always forwards to the fragment's onFinish.
 */
package com.tencent.sportsgames.fragment.channel;

import com.tencent.sportsgames.activities.discovery.SecondaryChannelActivity;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class SecondaryResponseHandler extends MyTextHttpResponseHandler {

    final SecondaryFragment fragment;

    SecondaryResponseHandler(SecondaryFragment ownerContext) {
        fragment = ownerContext;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (fragment.hasDestroyed()) {
            return;
        }

        super.onSuccess(statusCode, headers, responseString);


        // Only the first inner array is used. When the outer array is missing or empty, nothing
        // changes: page is not advanced and the skeleton stays shown.
        BaseArray<BaseArray<DiscoveryTopModel>> datas = Fast.parseObject(responseString, new SecondaryDataTypeReference(this));
        if (datas != null && datas.data != null && datas.data.size() > 0) {
            BaseArray<DiscoveryTopModel> data = datas.data.get(0);

            if (data != null && data.data != null) {
                data.data.size();
            }

            if (fragment.page == 1) {
                fragment.data.clear();
            }

            if (data != null && data.data != null) {
                fragment.data.addAll(data.data);
            }
            fragment.adapter.setData(fragment.data);

            // Marks the last page by setting totalPage to the current page when the batch is
            // missing, empty or has fewer items than page.
            if (data == null || data.data == null || data.data.size() == 0 || data.data.size() < fragment.page) {//如果数据加载完了
                fragment.totalPage = fragment.page;
            }
            // Advancing page here makes the next onLoadMore request the following batch.
            ++fragment.page;

            ((SecondaryChannelActivity) fragment.getActivity()).hideSkeleton();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        fragment.onFinish();
    }
}
