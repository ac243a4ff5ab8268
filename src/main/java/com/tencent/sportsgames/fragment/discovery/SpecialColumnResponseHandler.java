/*
 * Handles the HTTP response for one page of DiscoverySpecialColumnListFragment. onSuccess parses
 * the body with SpecialColumnTypeReference2 and takes the inner list at index 0. On page 1 it
 * replaces the fragment's data, and on later pages it appends to it. It then updates totalPage and
 * page, and hides the host activity's skeleton. It reads and writes the fragment's page, pageSize,
 * totalPage and data. onFinish forwards to the fragment's onFinish.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.activities.discovery.SecondaryChannelActivity;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoverySpecialColumnModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import org.apache.http.Header;

final class SpecialColumnResponseHandler extends MyTextHttpResponseHandler {
    final DiscoverySpecialColumnListFragment specialColumnListFragment;

    SpecialColumnResponseHandler(DiscoverySpecialColumnListFragment discoverySpecialColumnListFragment) {
        this.specialColumnListFragment = discoverySpecialColumnListFragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] header, String responseString) {
        // Once the fragment is destroyed, the response is ignored and super.onSuccess is skipped.
        if (this.specialColumnListFragment.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, header, responseString);
        BaseArray<BaseArray<DiscoverySpecialColumnModel>> special_column = Fast.parseObject(responseString, new SpecialColumnTypeReference2(this));
        // A missing or empty outer list returns without changing data, page or totalPage.
        if (special_column == null || special_column.data == null || special_column.data.size() <= 0) {
            return;
        }
        BaseArray<DiscoverySpecialColumnModel> currentData = special_column.data.get(0);
        // A null inner list also leaves page unchanged and keeps the skeleton showing.
        if (currentData != null && currentData.data != null) {
            if (this.specialColumnListFragment.page == 1) {
                this.specialColumnListFragment.data.clear();
            }
            this.specialColumnListFragment.data.addAll(currentData.data);
            this.specialColumnListFragment.adapter.setData(this.specialColumnListFragment.data);
            // A short page marks the end. For example, with pageSize 10, seven items on page 2 set
            // totalPage to 2, and page then becomes 3.
            if (currentData.data.size() == 0 || currentData.data.size() < this.specialColumnListFragment.pageSize) {
                this.specialColumnListFragment.totalPage = this.specialColumnListFragment.page;
            }
            // The skeleton is hidden only after data has been applied. The host activity must be a
            // SecondaryChannelActivity, or the cast throws.
            this.specialColumnListFragment.page = this.specialColumnListFragment.page + 1;
            ((SecondaryChannelActivity) this.specialColumnListFragment.getActivity()).hideSkeleton();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        super.onFailure(statusCode, headers, responseString, error);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // The fragment's onFinish runs after the superclass's onFinish.
        this.specialColumnListFragment.onFinish();
    }
}
