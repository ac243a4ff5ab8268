/*
 * Pages through the entries of one special column. The channel and sort type come from the
 * arguments in initData, which sends the first request only when a channel is present. onRefresh
 * resets page to 1, and onLoadMore requests again with the current page. requestData builds a
 * Column.GetColumnList call for the tiyue module and passes the response to
 * SpecialColumnResponseHandler, which is given this fragment.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.os.Bundle;

import com.tencent.sportsgames.adapter.discovery.DiscoverySpecialColumnListAdapter;
import com.tencent.sportsgames.base.fragment.BaseListFragment;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.DiscoverySpecialColumnModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;

public class DiscoverySpecialColumnListFragment extends BaseListFragment{

    /**
     * initData reads both arguments back under the keys "type" and "channel".
     */
    public static DiscoverySpecialColumnListFragment newInstance(ChannelModel spec_channel,String type){
        DiscoverySpecialColumnListFragment listFragment = new DiscoverySpecialColumnListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putSerializable("channel",spec_channel);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    DiscoverySpecialColumnListAdapter adapter;
    ArrayList<DiscoverySpecialColumnModel> data = new ArrayList<>();

    private ChannelModel channel;
    private String type;
    @Override
    protected void initUI() {
        super.initUI();
        // The adapter must exist before initListener attaches the item click listener to it.
        adapter = new DiscoverySpecialColumnListAdapter(getActivity());
        customXRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no arguments or no channel, no request is sent; requestData requires channel to be
        // non-null because it reads channel.id.
        if (getArguments() == null) return;
        channel  = (ChannelModel) getArguments().getSerializable("channel");
        type  = getArguments().getString("type");
        if(channel == null) return;
        requestData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new SpecialColumnItemClickListener(this));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Only stores the type; the next requestData call uses it, so callers follow this with
     * onRefresh, as DiscoverySpecialColumnFragment.refreshData does.
     */
    public void setType(String type){
        this.type = type;
    }

    @Override
    protected void onRefresh() {
        // Reset before requesting so that a refresh always asks for the first page.
        page = 1;
        requestData();

    }

    @Override
    protected void onLoadMore() {
        // page is not changed here; the request uses whatever value page holds at call time.
        requestData();
    }

    private void requestData(){
        // methodList names the module and method, and methodParams carries the arguments in a
        // fixed order: type, channel id, page, page size. For example, page 2 with pageSize 10
        // sends [type, id, "2", "10"]. Reordering methodParams changes what the server receives.
        ArrayList<ArrayList<String>> methodList = new ArrayList<>();
        methodList.add(new ArrayList<>(Arrays.asList("Column", "GetColumnList")));

        ArrayList<ArrayList<String>> methodParams = new ArrayList<>();
        methodParams.add(new ArrayList<>(Arrays.asList(type,channel.id,String.valueOf(page),String.valueOf(pageSize))));

        ArrayList<ArrayList<String>> modulesParams = new ArrayList<>();
        // Each of the three lists holds one entry, for the single call sent.
        modulesParams.add(new ArrayList<>(Arrays.asList("tiyue")));

        RequestParams params = HttpHelper.buildRequestParams(methodList,methodParams,modulesParams);
        // Sent as a GET to BASE_URL; the handler is given this fragment so it can deliver the
        // results.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new SpecialColumnResponseHandler(this));

    }


}
