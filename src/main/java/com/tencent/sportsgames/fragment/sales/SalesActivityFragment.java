/*
 * Shows a two-column grid of sale activities for one channel and loads them page by page. A tapped
 * item opens its join link and records a join on the server. newInstance stores the channel and
 * its id as arguments; initUI reads them and builds the grid, adapter and spacing, initData
 * fetches the first page, and initListener attaches ActivityItemClickListener. Both requestData
 * and joinActivity send a function pair, a parameter list and the channel id through HttpHelper
 * and MyHttpHandler, handing the reply to SalesListHandler or SalesCheckHandler.
 */
package com.tencent.sportsgames.fragment.sales;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.adapter.sales.SalesActivityAdapter;
import com.tencent.sportsgames.base.fragment.BaseListFragment;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.sale.SaleActivityModel;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SalesActivityFragment extends BaseListFragment {
    private ChannelModel channel;
    private String channelId;
    public SalesActivityAdapter adapter;
    public List<SaleActivityModel> data;
    public GridLayoutManager gridLayoutManager;

    /**
     * The keys channel and channelId must match the ones initUI reads back.
     */
    public static SalesActivityFragment newInstance(ChannelModel model,String channelId){
        SalesActivityFragment fragment=new SalesActivityFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("channel",model);
        bundle.putString("channelId",channelId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initUI() {
        super.initUI();
        // Missing arguments, a null channel or an empty channelId skip building the layout manager
        // and adapter. Later steps such as initListener and requestData read adapter and channel
        // as set here.
        if (getArguments() == null){
            return;
        }
        channel = (ChannelModel) getArguments().getSerializable("channel");
        channelId=getArguments().getString("channelId");
        if (channel==null || TextUtils.isEmpty(channelId))
            return;
        gridLayoutManager=new GridLayoutManager(getContext(),2);
        customXRecyclerView.setLayoutManager(gridLayoutManager);

        // Padding is given in dp and scaled by screen density: at density 3.0 the sides get 19 × 3
        // = 57 px and the top 12 × 3 = 36 px, with no bottom padding.
        customXRecyclerView.setPadding((int)(19* ScreenUtils.getScreenDensity(getContext().getApplicationContext())),(int)(12* ScreenUtils.getScreenDensity(getContext().getApplicationContext())),(int)(19* ScreenUtils.getScreenDensity(getContext().getApplicationContext())),0);
        // A spacing of 6 dp, for example 18 px at density 3.0, is split by
        // GridSpacingItemDecoration across the two columns.
        customXRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int)(6* ScreenUtils.getScreenDensity(getContext().getApplicationContext())), true));
        adapter=new SalesActivityAdapter(getContext());
        customXRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        requestData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new ActivityItemClickListener(this));
    }
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // With spanCount 2 this reduces to position % 2, so even positions form the left
            // column and odd positions the right one. RecyclerView.NO_POSITION is -1, and -1 % 2
            // is -1 in Java, so an unbound view matches neither branch and gets no offset.
            int column = position % spanCount % 2; // item column
            if (column==0){
                // The left column gets the full spacing on top and half of it on its left edge,
                // e.g. 18 px top and 9 px left.
                outRect.top = spacing;
                outRect.left = spacing / 2;
            }
            if (column==1){
                // The right column mirrors this, taking half the spacing on its right edge
                // instead.
                outRect.top = spacing;
                outRect.right= spacing / 2;
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    protected void onRefresh() {
        // Refresh restarts at page 1; onLoadMore sends whatever page value is current and does not
        // change it here.
        page = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        requestData();
    }

    /**
     * Each argument is a list of string lists: the pair Activity and GetActivityList, then the
     * page number and page size as strings (page 2 is sent as "2"), then the channel id.
     * SalesListHandler receives the reply together with this fragment.
     */
    private void requestData() {
        List<List<String>> func = new ArrayList<List<String>>();
        func.add(new ArrayList<String>(Arrays.asList("Activity",
                "GetActivityList")));
        List<List<String>> param = new ArrayList<List<String>>();
        param.add(new ArrayList<String>(Arrays.asList(String.valueOf(page),
                String.valueOf(pageSize))));

        List<List<String>> channel = new ArrayList<List<String>>();
        channel.add(new ArrayList<String>(Arrays.asList(this.channel.id)));

        RequestParams httpParams = HttpHelper.buildRequestParams(func, param,
                channel);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, httpParams,
                new SalesListHandler(this));
    }


    /**
     * Sends the JoinActivity function with the activity id as its only parameter.
     * SalesCheckHandler is given this fragment and the callback.
     */
    final void joinActivity(String activityId, final CallBack callBack) {
        List<List<String>> func = new ArrayList<List<String>>();
        func.add(new ArrayList<String>(Arrays.asList("Activity",
                "JoinActivity")));
        List<List<String>> param = new ArrayList<List<String>>();
        param.add(new ArrayList<String>(Arrays.asList(activityId)));
        List<List<String>> channel = new ArrayList<List<String>>();
        channel.add(new ArrayList<String>(Arrays.asList(this.channel.id)));
        RequestParams httpParams = HttpHelper.buildRequestParams(func, param,
                channel);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, httpParams,
                new SalesCheckHandler(this,callBack));
    }


    @Override
    public void reportData() {
        super.reportData();
        // The report label joins the channel model's id and channelId with a comma, e.g. 12 and 3
        // give "12,3". With no channel, nothing is added beyond the base report.
        if (channel != null) {
            TyeReport.addRegularReport(getClass().getName(),channel.id + "," + channelId);
        }
    }


    /**
     * Callback passed to joinActivity; JoinActivityCallBack implements onSuccess to bump a row's
     * join count.
     */
    public interface CallBack {

         void onSuccess();
    }

}
