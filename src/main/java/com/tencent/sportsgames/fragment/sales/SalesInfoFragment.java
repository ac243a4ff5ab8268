/*
 * Provides a list fragment built with the same channel and channelId arguments as
 * SalesActivityFragment. Its refresh and load-more hooks are empty, so it adds no loading of its
 * own beyond BaseListFragment.
 */
package com.tencent.sportsgames.fragment.sales;

import android.os.Bundle;

import com.tencent.sportsgames.base.fragment.BaseListFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;

public class SalesInfoFragment extends BaseListFragment {

    /**
     * Stores the channel model and its id as fragment arguments under the keys channel and
     * channelId.
     */
    public static SalesInfoFragment newInstance(ChannelModel model, String channelId){
        SalesInfoFragment fragment=new SalesInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("channel",model);
        bundle.putString("channelId",channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载更多
     */
    @Override
    protected void onLoadMore() {

    }

    /**
     * 刷新
     */
    @Override
    protected void onRefresh() {

    }
}
