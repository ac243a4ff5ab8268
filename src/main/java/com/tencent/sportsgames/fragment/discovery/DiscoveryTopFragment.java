/*
 * Shows one channel's discovery feed: a paged article list with pinned articles and a
 * special-column row, under a header that holds the top ad and, for the "top" channel only, a
 * login banner. The channel comes from the arguments bundle in onCreate. initUI builds the headers
 * and adapters, initData and onRefresh call both requestData and requestAdv, and onLoadMore calls
 * only requestData. TopPageResponseHandler fills the shared data list and advances page, and
 * requestData reads page to decide whether the pinned and column calls are added. The helper
 * listeners and runnables in this package read and write the fragment's package-private fields
 * directly.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.discovery.DiscoveryTopAdapter;
import com.tencent.sportsgames.adapter.discovery.DiscoveryTopViewPagerAdapter;
import com.tencent.sportsgames.base.fragment.BaseListFragment;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.module.secondary.SecondaryHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.GameReflectionUtil;
import com.tencent.sportsgames.util.ItemShowCountUtil;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现页, 更多列表
 */
public class DiscoveryTopFragment extends BaseListFragment {


    /**
     * Holds the ad views and, when it exists, the login banner. Its top padding is 13dp while the
     * banner shows and 0 once it is hidden.
     */
    LinearLayout advContainer;

    /**
     * Adapter items in display order: pinned articles, then feed articles, plus one ArrayList of
     * column models inserted at index 2 on the first page. Click and exposure callbacks index into
     * this list by adapter position.
     */
    ArrayList<Object> data = new ArrayList<>();
    /**
     * Ids of articles already shown as pinned, each mapped to "1". Feed articles with these ids
     * are dropped from every later page, and nothing shown here clears the map on refresh.
     */
    HashMap<String, String> topPageList = new HashMap<>();

    DiscoveryTopAdapter adapter;
    DiscoveryTopViewPagerAdapter viewAdapter;

    /**
     * Set from the arguments in onCreate. When there are no arguments it stays null, and initData
     * then returns before sending any request.
     */
    ChannelModel channel;

    /**
     * Created only for the channel whose id is "top". For other channels it is null, so the show
     * and hide methods return at once.
     */
    public View notLoginHeader;

    public List<String> userReadList;

    List<View> views = new ArrayList<>();

    LinearLayout headerContainer;
    LinearLayout indicateLayout;
    View indicateSelected;

    /**
     * The layout listener to remove in onPause; onResume adds one only while this field is null.
     */
    ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * A one-element array, so the posted IndicateDistanceRunnable can write the gap between the
     * first two indicator dots into a final field.
     */
    final int distance[] = new int[1];

    /**
     * Registered on the application context in onCreate and unregistered in onDestroy, so it lives
     * exactly as long as the fragment.
     */
    private BroadcastReceiver mReceiver = new DiscoveryRefreshReceiver(this);

    /**
     * The channel travels as a serializable argument rather than a constructor parameter, so
     * Android can restore it when it recreates the fragment.
     */
    public static DiscoveryTopFragment newInstance(ChannelModel channel) {
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        DiscoveryTopFragment fragment = new DiscoveryTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        channel = (ChannelModel) getArguments().getSerializable("channel");

        //注册刷新数据广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.sportsgames.intent.intent_broadcast_refresh_new_data");
        // Registered with a permission, so only senders holding
        // com.tencent.sportsgames.permission.BROADCAST can trigger the refresh.
        getActivity().getApplicationContext().registerReceiver(mReceiver, intentFilter, "com.tencent.sportsgames.permission.BROADCAST", null);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The banner must exist before initHeader runs, because initHeader adds it to the ad
        // container only when it is non-null.
        initNotLoginHeader();
        initHeader();
        adapter = new DiscoveryTopAdapter(getActivity());
        viewAdapter = new DiscoveryTopViewPagerAdapter(getActivity());
        customXRecyclerView.setAdapter(adapter);

        // Each feed row that comes into view is passed to ItemViewShowCallback, which reports an
        // exposure for it.
        ItemShowCountUtil util=new ItemShowCountUtil();
        util.setCallback(new ItemViewShowCallback(this));
        util.recordViewShowCount(customXRecyclerView);
    }

    @Override
    protected void initListener() {
        super.initListener();

        //点击每条item
        adapter.setOnItemClickListener(new ItemClickListener(this));

        //专栏更多
        adapter.setButtonOnClickListener(new ColumnMoreClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        if (channel == null) {
            return;
        }

        // Read history is loaded before the first request, and the adapter gets the same list so
        // rows can be marked as read.
        userReadList = UserReadRecordHandler.getInstance().getUserReadList(channel);
        requestData();
        //请求置顶头部广告
        requestAdv();

        adapter.setUserRead(userReadList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

        adapter.notifyDataSetChanged();
        // Login may have changed on another screen, so the banner is shown or hidden again on
        // every resume.
        if (AccountHandler.getInstance().isLogin()) {
            hideNotLoginHeader();
        } else {
            showNotLoginHeader();
        }
        if (listener == null) {
            addGlobleListener();
        }

        Logger.log("TGLOG", "进入MainActivity" + channel.id);
    }


    @Override
    public void onPause() {
        super.onPause();
        removeGlobleListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity or its context may be gone by destroy time, so each link is checked before
        // unregistering.
        if (mReceiver != null &&
                getActivity() != null && getActivity().getApplicationContext() != null) {
            getActivity().getApplicationContext().unregisterReceiver(mReceiver);
        }
        mReceiver = null;
    }

    @Override
    protected void onRefresh() {
        // Resetting page to 1 makes requestData add the pinned and column calls, and it makes the
        // response handler clear data before refilling it.
        page = 1;
        requestData();

        //请求置顶头部广告
        requestAdv();
    }

    @Override
    protected void onLoadMore() {
        // The last successful response has already advanced page, so this fetches the next feed
        // page with the feed call only.
        requestData();
    }


    // 请求流式社群信息数据
    final void requestData() {
        // Builds one batched request from three parallel lists that line up by index. Entry 0 is
        // always the feed page; on page 1, entry 1 is the pinned list and entry 2 is the column
        // list. The response handler reads results at those same indexes, so any change to the
        // order here must be matched there.
        String id = channel.id;
        ArrayList<List<String>> methodList = new ArrayList<>();
        methodList.add(new ArrayList<>(Arrays.asList("ForumInfo", "getList")));

        ArrayList<List<String>> methodParams = new ArrayList<>();
        // Feed parameters in order: 0, page, pageSize, channel id, 0. For example, page 3 with a
        // pageSize of 10 in channel "top" gives [0, 3, 10, top, 0].
        methodParams.add(new ArrayList<>(Arrays.asList("0", String.valueOf(page), String.valueOf(pageSize), id, "0")));

        ArrayList<List<String>> modulesParams = new ArrayList<>();
        modulesParams.add(new ArrayList<>(Arrays.asList("tiyue")));

        if (page == 1) {
            //pgc置顶内容,首次请求
            methodList.add(new ArrayList<>(Arrays.asList("ForumInfo", "getPGCTopList")));
            methodParams.add(new ArrayList<>(Arrays.asList(id, "1")));
            modulesParams.add(new ArrayList<>(Arrays.asList("tiyue")));

            //获取专栏列表
            methodList.add(new ArrayList<>(Arrays.asList("Column", "GetIndexColumnList")));
            methodParams.add(new ArrayList<>(Arrays.asList(channel.id)));
            modulesParams.add(new ArrayList<>(Arrays.asList("tiyue")));
        }

        RequestParams params = HttpHelper.buildRequestParams(methodList, methodParams, modulesParams);
        // TopPageResponseHandler parses the reply, updates data and advances page.
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new TopPageResponseHandler(this));
    }

    // 请求顶部广告
    final void requestAdv() {
        // The secondary id and the ad id are both derived from the channel id by
        // GameReflectionUtil and sent as strings; DiscoveryTopCallBack handles the result.
        SecondaryHandler.getInstance().requestTwoAdv(String.valueOf(GameReflectionUtil.getSecondaryID(channel.id)),String.valueOf(GameReflectionUtil.getAdvID(channel.id)), new DiscoveryTopCallBack(this));
    }


    private void initHeader() {
        // The ad container is added as a header before headerContainer, so it always sits above
        // it.
        headerContainer = new LinearLayout(getActivity());
        headerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        advContainer = new LinearLayout(getActivity());
        advContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        advContainer.setOrientation(LinearLayout.VERTICAL);
        customXRecyclerView.addHeaderView(advContainer);
        customXRecyclerView.addHeaderView(headerContainer);

        if (notLoginHeader != null) {
            // The banner lives inside the ad container, which is why showing or hiding it also
            // changes the container's top padding.
            advContainer.addView(notLoginHeader);
        }
    }

    /**
     * 初始化未登录时候显示的 banner 条
     */
    private void initNotLoginHeader() {
        // Returns without creating a banner for a missing channel or any channel other than "top".
        if (channel == null || !"top".equals(channel.id)) {
            return;
        }

        //banner 条
        notLoginHeader = View.inflate(getContext(), R.layout.discovery_not_login_layout, null);
        notLoginHeader.setOnClickListener(new LoginClickListener(this));
    }

    //  修改服务器阅读量
    final void updateWatchTimes(final String infoId) {

        // Sends a getDetail call for one article id. It is called after a redirected article is
        // opened, and its reply goes to TopResponseHandler.
        ArrayList<List<String>> methodList = new ArrayList<>();
        methodList.add(new ArrayList<>(Arrays.asList("ForumInfo", "getDetail")));

        ArrayList<List<String>> methodParams = new ArrayList<>();
        methodParams.add(new ArrayList<>(Arrays.asList(infoId)));

        ArrayList<List<String>> modulesParams = new ArrayList<>();
        modulesParams.add(new ArrayList<>(Arrays.asList("tiyue")));

        RequestParams params = HttpHelper.buildRequestParams(methodList,methodParams,modulesParams);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new TopResponseHandler(this));
    }



    // 上报阅读量
    public void reportMta(DiscoveryTopModel model, int pos) {
        // Sends one click event with the full field set, then one more event for each tag id,
        // reusing the cleared map so those events carry only "tagid". An article with tags [4, 9]
        // produces three events.
        Map<String, String> map = new HashMap<>();

        map.put("channelid", String.valueOf(channel.id));
        map.put("docidgicp", String.valueOf(model.id));
        map.put("gametype", String.valueOf(channel.name));
        map.put("openid", "");
        map.put("serverid", "");
        map.put("type", String.valueOf(model.type));
        map.put("banner", "0");
        map.put("top", String.valueOf(model.isTop));
        map.put("pos", String.valueOf(pos));
        map.put("fastid", "0");
        map.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
        map.put("sourceid", String.valueOf(model.source));

        // Recommendation fields are added only when iRecommendedID is non-null.
        if (model.iRecommendedID != null) {
            map.put("iRecommendedID", String.valueOf(model.iRecommendedID));
            map.put("iRecommendedAlgID", String.valueOf(model.iRecommendedAlgID));
            map.put("recType", String.valueOf(model.recType));
            map.put("recReasonID", String.valueOf(model.recReasonID));
            map.put("sessionID", String.valueOf(model.sessionID));
        }

        ReportHelper.reportToServer("点击资讯详情", map);

        if (model.tagids != null) {
            for (int i = 0; i < model.tagids.length; i++) {
                map.clear();
                map.put("tagid", String.valueOf(model.tagids[i]) + "");
                ReportHelper.reportToServer("点击资讯详情", map);
            }
        }
    }

    // 阅读量曝光观察
    public void reportViewMta(DiscoveryTopModel model, int pos) {
        // Same shape as reportMta, but under the exposure event name and without the gametype,
        // openid and serverid fields.
        Map<String, String> map = new HashMap<>();

        map.put("channelid", String.valueOf(channel.id));
        map.put("docidgicp", String.valueOf(model.id));
        map.put("type", String.valueOf(model.type));
        map.put("banner", "0");
        map.put("top", String.valueOf(model.isTop));
        map.put("pos", String.valueOf(pos));
        map.put("fastid", "0");
        map.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
        map.put("sourceid",String.valueOf(model.source));

        if (model.iRecommendedID != null) {
            map.put("iRecommendedID", String.valueOf(model.iRecommendedID));
            map.put("iRecommendedAlgID", String.valueOf(model.iRecommendedAlgID));
            map.put("recType", String.valueOf(model.recType));
            map.put("recReasonID", String.valueOf(model.recReasonID));
            map.put("sessionID", String.valueOf(model.sessionID));
        }

        ReportHelper.reportToServer("首页文章曝光量", map);

        if (model.tagids != null) {
            for (int i = 0; i < model.tagids.length; i++) {
                map.clear();
                map.put("tagid", String.valueOf(model.tagids[i])+"");
                ReportHelper.reportToServer("首页文章曝光量", map);
            }
        }
    }

    public void showNotLoginHeader() {
        // Restores the banner to full width and wrap-content height after the current layout pass,
        // undoing the 0×0 size that hideNotLoginHeader sets. It then makes the banner visible and
        // gives the ad container 13dp of top padding.
        if (notLoginHeader == null) {
            return;
        }

        notLoginHeader.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layout = notLoginHeader.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                notLoginHeader.setLayoutParams(layout);
            }
        });

        UiUtils.setViewVisible(notLoginHeader, View.VISIBLE);

        advContainer.post(new Runnable() {
            @Override
            public void run() {
                advContainer.setPadding(0, UiUtils.dp2px(getContext(), 13), 0, 0);
            }
        });
    }

    /**
     * 说明：隐藏限制登陆的header
     */
    public void hideNotLoginHeader() {

        if (notLoginHeader == null) {
            return;
        }

        // The banner is never made invisible here; it is collapsed to 0×0 so it takes no space,
        // and the container padding is cleared.
        notLoginHeader.post(new HideNotLoginHeaderRunnable(this));

        advContainer.post(new AdvPaddingRunnable(this));
    }

    public void addGlobleListener() {
        // Does nothing when there is no indicator row. Otherwise the gap is measured in a posted
        // runnable, so the child positions have been laid out first.
        if (indicateLayout == null) {
            return;
        }
        indicateLayout.post(new IndicateDistanceRunnable(this));
    }

    public void removeGlobleListener() {
        // Removes the listener only if one was registered, then nulls the field so the next
        // onResume can register again.
        if (listener != null && indicateSelected.getViewTreeObserver() != null) {
            indicateSelected.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            listener = null;
        }
    }

    public void reportBeacon(String eventName) {
        HashMap<String, String> eventMap = new HashMap<>();

        // Uses "top" as the game value when no channel was supplied.
        eventMap.put("game", channel == null ? "top" : channel.id);
        BeaconHelper.reportUserAction(eventName, eventMap);
    }

    @Override
    public void reportData() {
        reportBeacon("click_index_2nd_tab");

        String gid;
        // A missing channel, a missing id and the "top" channel all report game id "0"; every
        // other channel reports its own id.
        if (channel == null || channel.id == null || channel.id.equals("top")) {
            gid = "0";
        } else {
            gid = channel.id;
        }
        TyeReport.addRegularReport(getClass().getName(), gid);
    }
}
