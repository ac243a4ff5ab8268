/*
 * Shows a paged article list for one channel id, which arrives through the fragment arguments, and
 * reports clicks and item exposures. initData reads the id and sends the first request.
 * Pull-to-refresh resets page to 1, and load-more reuses the current page, which
 * GameTagResponseHandler advances after each parsed response. The adapter is created in initUI and
 * must exist before onResume or initListener use it. GameTagItemClickListener and
 * GameTagShowCallback index the shared data list and call back into the two report methods here.
 */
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

public class GameTagFragment
        extends BaseListFragment {
    GameTagListAdapter adapter;
    private String channelId;
    /**
     * Shared list that the response handler fills and hands to the adapter. The click listener and
     * exposure callback index it by list position.
     */
    ArrayList<DiscoveryTopModel> data = new ArrayList();

    public static GameTagFragment newInstance(String channelId) {
        GameTagFragment fragment = new GameTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            this.channelId = getArguments().getString("channelId");
            // A missing or empty channel id means no request is sent, and the list stays empty.
            if (!TextUtils.isEmpty(this.channelId)) {
                requestData();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initUI() {
        super.initUI();
        this.adapter = new GameTagListAdapter(getActivity());
        this.customXRecyclerView.setAdapter(this.adapter);
        ItemShowCountUtil itemShowCountUtil = new ItemShowCountUtil();
        itemShowCountUtil.setCallback(new GameTagShowCallback(this));
        itemShowCountUtil.recordViewShowCount(this.customXRecyclerView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.adapter.setOnItemClickListener(new GameTagItemClickListener(this));
    }

    @Override
    protected void onRefresh() {
        // Page 1 makes the response handler clear the old items before adding the new ones.
        this.page = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        requestData();
    }

    /**
     * Builds a one-call batch request in which the three outer lists hold, at the same index, the
     * method name pair, its arguments and the module name. The arguments are a literal 2, the
     * page, the page size, the channel id and a literal 0. For example, page 3 with a pageSize of
     * 10 sends "2", "3", "10", id, "0".
     */
    private void requestData() {
        ArrayList methodList = new ArrayList();
        methodList.add(new ArrayList(Arrays.asList(new String[]{"ForumInfo", "getList"})));
        ArrayList methodParams = new ArrayList();
        methodParams.add(new ArrayList(Arrays.asList(new String[]{"2", String.valueOf(this.page), String.valueOf(this.pageSize), this.channelId, "0"})));
        ArrayList modulesParams = new ArrayList();
        modulesParams.add(new ArrayList(Arrays.asList(new String[]{"tiyue"})));
        RequestParams params = HttpHelper.buildRequestParams(methodList, methodParams, modulesParams);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new GameTagResponseHandler(this));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Sends one click event with the article id, type, top flag, list position, channel id and
     * major account. It then sends one more event under the same name for each tag id, holding
     * only that tag because the map is cleared first. An article with tags {4, 9} therefore
     * produces three events.
     */
    public void reportMta(DiscoveryTopModel model, int pos) {
        Map map = new HashMap();
        map.put("channelid", "fifaol4");
        map.put("docidgicp", String.valueOf(model.id));
        map.put("gametype", String.valueOf("FIFAOL4"));
        map.put("openid", "");
        map.put("serverid", "");
        map.put("type", String.valueOf(model.type));
        map.put("banner", "0");
        map.put("top", String.valueOf(model.isTop));
        map.put("pos", String.valueOf(pos));
        map.put("fastid", String.valueOf(this.channelId));
        map.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
        ReportHelper.reportToServer("点击资讯详情", map);
        if (model.tagids != null) {
            // The pos parameter is reused as the loop index, which is safe only because its value
            // was already put under "pos" above.
            for (pos = 0; pos < model.tagids.length; pos++) {
                map.clear();
                map.put("tagid", "" + model.tagids[pos]);
                ReportHelper.reportToServer("点击资讯详情", map);
            }
        }
    }

    /**
     * Exposure version of reportMta under its own event name. It adds the source id, leaves out
     * game type, open id and server id, and passes id and channel id without String.valueOf. Like
     * reportMta, it follows with one tag-only event per tag id.
     */
    public void reportViewMta(DiscoveryTopModel model, int pos) {
        Map map = new HashMap();
        map.put("channelid", "fifaol4");
        map.put("docidgicp", model.id);
        map.put("type", String.valueOf(model.type));
        map.put("banner", "0");
        map.put("top", String.valueOf(model.isTop));
        map.put("pos", String.valueOf(pos));
        map.put("fastid", this.channelId);
        map.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
        map.put("sourceid", String.valueOf(model.source));
        ReportHelper.reportToServer("首页文章曝光量", map);
        if (model.tagids != null) {
            for (pos = 0; pos < model.tagids.length; pos++) {
                map.clear();
                map.put("tagid", "" + model.tagids[pos]);
                ReportHelper.reportToServer("首页文章曝光量", map);
            }
        }
    }
}
