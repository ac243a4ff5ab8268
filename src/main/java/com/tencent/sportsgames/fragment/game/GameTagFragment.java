package com.tencent.sportsgames.fragment.game;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.sportsgames.adapter.game.GameTagListAdapter;
import com.tencent.sportsgames.base.fragment.BaseListFragment;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ItemShowCountUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Paged list of items for one channel, passed in as the "channelId" argument. It also reports
 * clicks and item exposures.
 */
public class GameTagFragment
        extends BaseListFragment {
    GameTagListAdapter adapter;
    private String channelId;
    ArrayList<DiscoveryTopModel> data = new ArrayList();

    public static GameTagFragment newInstance(String paramString) {
        GameTagFragment localGameTagFragment = new GameTagFragment();
        Bundle localBundle = new Bundle();
        // This key must match the one read in initData.
        localBundle.putString("channelId", paramString);
        localGameTagFragment.setArguments(localBundle);
        return localGameTagFragment;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            this.channelId = getArguments().getString("channelId");
            // With no channel id, no request is sent and the list stays empty.
            if (!TextUtils.isEmpty(this.channelId)) {
                requestData();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return, for example to show view counts raised by
        // GameTagItemClickListener before it opened a detail screen.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initUI() {
        super.initUI();
        this.adapter = new GameTagListAdapter(getActivity());
        this.customXRecyclerView.setAdapter(this.adapter);
        ItemShowCountUtil localItemShowCountUtil = new ItemShowCountUtil();
        localItemShowCountUtil.setCallback(new GameTagShowCallback(this));
        localItemShowCountUtil.recordViewShowCount(this.customXRecyclerView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.adapter.setOnItemClickListener(new GameTagItemClickListener(this));
    }

    @Override
    protected void onRefresh() {
        // Page 1 makes GameTagResponseHandler clear the existing data before adding the response.
        this.page = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // Uses the current page, which GameTagResponseHandler advanced after the last applied
        // response.
        requestData();
    }

    /**
     * Builds a batch request from three parallel lists: the method, its arguments and a single
     * "tiyue" entry. The arguments run "2", page, page size, channel id, "0". With page 3 and
     * pageSize 20 that is ["2","3","20",channelId,"0"].
     */
    private void requestData() {
        ArrayList localArrayList1 = new ArrayList();
        localArrayList1.add(new ArrayList(Arrays.asList(new String[]{"ForumInfo", "getList"})));
        ArrayList localArrayList2 = new ArrayList();
        localArrayList2.add(new ArrayList(Arrays.asList(new String[]{"2", String.valueOf(this.page), String.valueOf(this.pageSize), this.channelId, "0"})));
        ArrayList localArrayList3 = new ArrayList();
        localArrayList3.add(new ArrayList(Arrays.asList(new String[]{"tiyue"})));
        RequestParams localRequestParams = HttpHelper.buildRequestParams(localArrayList1, localArrayList2, localArrayList3);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, localRequestParams, new GameTagResponseHandler(this));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Reports a click as one event carrying the item's fields, then one extra event per tag id.
     * The map is cleared and reused, so each tag event carries only "tagid".
     */
    public void reportMta(DiscoveryTopModel paramDiscoveryTopModel, int paramInt) {
        Map localHashMap = new HashMap();
        localHashMap.put("channelid", "fifaol4");
        localHashMap.put("docidgicp", String.valueOf(paramDiscoveryTopModel.id));
        localHashMap.put("gametype", String.valueOf("FIFAOL4"));
        localHashMap.put("openid", "");
        localHashMap.put("serverid", "");
        localHashMap.put("type", String.valueOf(paramDiscoveryTopModel.type));
        localHashMap.put("banner", "0");
        localHashMap.put("top", String.valueOf(paramDiscoveryTopModel.isTop));
        localHashMap.put("pos", String.valueOf(paramInt));
        localHashMap.put("fastid", String.valueOf(this.channelId));
        localHashMap.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
        ReportHelper.reportToServer("点击资讯详情", localHashMap);
        if (paramDiscoveryTopModel.tagids != null) {
            // paramInt is reused as the loop index, which is safe only because "pos" was already
            // recorded above.
            for (paramInt = 0; paramInt < paramDiscoveryTopModel.tagids.length; paramInt++) {
                localHashMap.clear();
                localHashMap.put("tagid", "" + paramDiscoveryTopModel.tagids[paramInt]);
                ReportHelper.reportToServer("点击资讯详情", localHashMap);
            }
        }
    }

    /**
     * Same shape as reportMta, but for exposures. It adds "sourceid" and leaves out openid,
     * serverid and gametype.
     */
    public void reportViewMta(DiscoveryTopModel paramDiscoveryTopModel, int paramInt) {
        Map localHashMap = new HashMap();
        localHashMap.put("channelid", "fifaol4");
        localHashMap.put("docidgicp", paramDiscoveryTopModel.id);
        localHashMap.put("type", String.valueOf(paramDiscoveryTopModel.type));
        localHashMap.put("banner", "0");
        localHashMap.put("top", String.valueOf(paramDiscoveryTopModel.isTop));
        localHashMap.put("pos", String.valueOf(paramInt));
        localHashMap.put("fastid", this.channelId);
        localHashMap.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
        localHashMap.put("sourceid", String.valueOf(paramDiscoveryTopModel.source));
        ReportHelper.reportToServer("首页文章曝光量", localHashMap);
        if (paramDiscoveryTopModel.tagids != null) {
            for (paramInt = 0; paramInt < paramDiscoveryTopModel.tagids.length; paramInt++) {
                localHashMap.clear();
                localHashMap.put("tagid", "" + paramDiscoveryTopModel.tagids[paramInt]);
                ReportHelper.reportToServer("首页文章曝光量", localHashMap);
            }
        }
    }
}
