/*
 * Shows a paged list of discovery articles for one secondary channel. newInstance packs a channel,
 * an item code and a tab order into the arguments. initData unpacks them, loads the read ids and
 * calls requestData. SecondaryResponseHandler handles the response, filling the shared data list
 * and advancing page. Row clicks go to SecondaryItemClickListener and exposures go to
 * ShowCountCallback; both read data, channel and adapter directly and call back into reportMta or
 * reportViewMta.
 */
package com.tencent.sportsgames.fragment.channel;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.sportsgames.activities.discovery.SecondaryChannelActivity;
import com.tencent.sportsgames.adapter.secondary.SeconDaryListAdapter;
import com.tencent.sportsgames.base.fragment.BaseListFragment;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ItemShowCountUtil;
import com.tencent.sportsgames.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondaryFragment extends BaseListFragment {
    public List<String> userReadList;
    /**
     * Holds the items gathered across pages. The response handler clears it when page is 1 and
     * appends to it otherwise.
     */
    ArrayList<DiscoveryTopModel> data = new ArrayList<>();
    ChannelModel channel;
    SeconDaryListAdapter adapter;
    private String channelId;
    private int order = -1;

    public static SecondaryFragment newInstance(ChannelModel channel, String itemCode, int order) {
        SecondaryFragment secondaryFragment = new SecondaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        bundle.putString("channelId", itemCode);
        bundle.putInt("order", order);
        secondaryFragment.setArguments(bundle);
        return secondaryFragment;
    }

    @Override
    protected void initUI() {
        super.initUI();
        adapter = new SeconDaryListAdapter(getActivity());
        customXRecyclerView.setAdapter(adapter);
        // The util watches the recycler view and hands the positions of shown rows to
        // ShowCountCallback, which passes them on to reportViewMta.
        ItemShowCountUtil itemShowCountUtil = new ItemShowCountUtil();
        itemShowCountUtil.setCallback(new ShowCountCallback(this));
        itemShowCountUtil.recordViewShowCount(customXRecyclerView);
    }

    @Override
    protected void initData() {
        super.initData();

        if (getArguments() == null) {
            return;
        }

        channel = (ChannelModel) getArguments().getSerializable("channel");
        channelId = getArguments().getString("channelId");
        order = getArguments().getInt("order");

        // Without a channel and a non-empty item code nothing is requested, so the list stays
        // empty.
        if (channel == null || TextUtils.isEmpty(channelId)) {
            return;
        }

        userReadList = UserReadRecordHandler.getInstance().getUserReadList(channel);
        adapter.setUserRead(userReadList);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("fragmentTest", channel.id + "----" + channelId);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new SecondaryItemClickListener(this));
    }

    @Override
    protected void onRefresh() {
        // Resetting page to 1 makes the response handler clear data before it adds the new batch.
        page = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // The last successful response already advanced page, so this asks for the next batch.
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestory();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds one ForumInfo.getList call; service, params and cmds are parallel lists with one
     * entry per call. For page 2, pageSize 10 and item code "x", the params are
     * ["2","2","10","x","0"].
     */
    private void requestData() {
        ArrayList<ArrayList<String>> service = new ArrayList<>();
        service.add(new ArrayList<>(Arrays.asList("ForumInfo", "getList")));

        ArrayList<ArrayList<String>> params = new ArrayList<>();
        params.add(new ArrayList<>(Arrays.asList("2", String.valueOf(page), String.valueOf(pageSize), channelId, "0")));

        ArrayList<ArrayList<String>> cmds = new ArrayList<>();
        cmds.add(new ArrayList<>(Arrays.asList("tiyue")));

        RequestParams requestParams = HttpHelper.buildRequestParams(service, params, cmds);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new SecondaryResponseHandler(this));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Sends the click event with the channel and article fields. It then clears the map and sends
     * one tag-only event per tag id, so tagids {3, 7} give three reports in all.
     */
    public void reportMta(DiscoveryTopModel model, int position) {
        Map map = new HashMap<>();
        map.put("channelid", String.valueOf(channel.id));
        map.put("docidgicp", String.valueOf(model.id));
        map.put("gametype", String.valueOf(channel.name));
        map.put("openid", "");
        map.put("serverid", "");
        map.put("type", String.valueOf(model.type));
        map.put("banner", "0");
        map.put("top", String.valueOf(model.isTop));
        map.put("pos", String.valueOf(position));
        map.put("fastid", String.valueOf(channelId));
        map.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
        ReportHelper.reportToServer("点击资讯详情", map);

        if (model.tagids != null) {
            for (int i = 0; i < model.tagids.length; i++) {
                map.clear();
                map.put("tagid", model.tagids[i] + "");
                ReportHelper.reportToServer("点击资讯详情", map);
            }
        }
    }

    /**
     * Follows the same pattern as reportMta for exposure events: one report with the article
     * fields plus sourceid, then one tagid-only report for each tag id.
     */
    public void reportViewMta(DiscoveryTopModel model, int position) {
        Map map = new HashMap<>();
        map.put("channelid", channel.id);
        map.put("docidgicp", model.id);
        map.put("type", String.valueOf(model.type));
        map.put("banner", "0");
        map.put("top", String.valueOf(model.isTop));
        map.put("pos", String.valueOf(position));
        map.put("fastid", channelId);
        map.put("uid", AccountHandler.getInstance().getMajorAccount());
        map.put("sourceid", String.valueOf(model.source));
        ReportHelper.reportToServer("首页文章曝光量", map);

        if (model.tagids != null) {
            for (int i = 0; i < model.tagids.length; i++) {
                map.clear();
                map.put("tagid", model.tagids[i] + "");
                ReportHelper.reportToServer("首页文章曝光量", map);
            }
        }
    }

    @Override
    public void reportData() {
        super.reportData();
        // When the parent fragment has arguments, its "order" replaces this fragment's own order
        // for the check below.
        if (getParentFragment() != null && getParentFragment().getArguments() != null) {
            order = getParentFragment().getArguments().getInt("order");
        }
        // Reports only when the order equals the static SecondaryChannelActivity.index. The tag
        // joins the channel id and the item code with a comma, e.g. "12,abc".
        if (channel != null && order == SecondaryChannelActivity.index) {
            TyeReport.addRegularReport(getClass().getName(), channel.id + "," + channelId);
        }
    }

}
