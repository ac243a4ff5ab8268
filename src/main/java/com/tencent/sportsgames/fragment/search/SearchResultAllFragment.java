/*
 * Shows one tab of global search results. The tab type comes from the fragment arguments: all,
 * pgc, ugc, user or topic. getSearchData picks the SearchHandler request for that type and passes
 * it a SearchCallback. The callback fills searchData, feeds the adapter and moves page and
 * totalPage. A receiver registered in initData and removed in onDestroy patches follow counts in
 * user results. The "all" type loads one combined result with no paging, while the other types
 * load page by page.
 */
package com.tencent.sportsgames.fragment.search;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.GlobalSearchActivity;
import com.tencent.sportsgames.adapter.search.SearchResultAllAdapter;
import com.tencent.sportsgames.base.fragment.BaseListFragment;
import com.tencent.sportsgames.module.search.SearchHandler;
import com.tencent.sportsgames.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAllFragment extends BaseListFragment {
    public static final String ALL_TYPE = "all";
    public static final String PGC_TYPE = "pgc";
    public static final String UGC_TYPE = "ugc";
    public static final String USER_TYPE = "user";
    public static final String TOPIC_TYPE = "topic";

    /**
     * Null or empty when the argument is missing. In that case no adapter is built and
     * getSearchData does nothing.
     */
    String type;
    SearchResultAllAdapter adapter;
    List<Object> searchData = new ArrayList<>();
    View noResultView;
    TextView notFoundSign;
    private long sessionID;
    /**
     * Set to null once unregistered, so a second unregister call skips the system call.
     */
    private BroadcastReceiver mReceiver = new RefreshUserReceiver(this);
    /**
     * Tracks the last visibility hint. SearchCallback reads it to decide whether to chain another
     * page load.
     */
    boolean isVisible = false;

    public static SearchResultAllFragment newInstance(String type) {
        SearchResultAllFragment sFragment = new SearchResultAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        sFragment.setArguments(bundle);
        return sFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_end_list;
    }

    @Override
    protected void initUI() {
        super.initUI();
        try {
            // The value was stored with putString. A String is Serializable, so getSerializable
            // returns it, and a failure leaves type null.
            type = (String) getArguments().getSerializable("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whenever the adapter exists, type is non-empty, so the switch in getSearchData never
        // sees a null type.
        if (!TextUtils.isEmpty(type)) {
                adapter = new SearchResultAllAdapter(getActivity(), type);
                customXRecyclerView.setAdapter(adapter);
        }
        noResultView = rootView.findViewById(R.id.notSearchEnd);
        notFoundSign = (TextView)rootView.findViewById(R.id.notFoundSign);
    }

    @Override
    protected void initData() {
        super.initData();
        customXRecyclerView.setPullRefreshEnabled(false);
        // "All" results are a single combined load, so the footer is set to no-more and its text
        // blanked instead of offering more pages.
        if(!TextUtils.isEmpty(type) && type.equals(ALL_TYPE)) {
            customXRecyclerView.setNoMore(true);
            if(customXRecyclerView.getFootView() instanceof TextView) {
                ((TextView)customXRecyclerView.getFootView()).setText("");
            }
        }

        registerBroadcast();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A paged tab that becomes visible with a partial first page loads more. totalPage <= 0
        // means the end is not yet known.
        if (isVisibleToUser && type != null && !type.equals(ALL_TYPE) && searchData.size() > 0 &&
            searchData.size() < pageSize && (totalPage <= 0 || page <= totalPage)) {
            onLoadMore();
        }
    }

    @Override
    protected void onLoadMore() {
        // Paged types continue from the fragment's current page. The "all" type never pages.
        if (type != null && !type.equals(ALL_TYPE)) {
            getSearchData(page, null);
        }
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcast();
    }

    /**
     * pageIndex 1 starts a new search: it resets paging and clears the collected results.
     */
    public void getSearchData(int pageIndex, SearchResultAllFragment.GetDataCallBack getDataCallBack) {
        // The keyword is read from the search activity's static field at call time, so every tab
        // searches the same current text.
        String keyword = StringUtil.encodeStr(GlobalSearchActivity.keyword);
        if (pageIndex == 1) {
            this.page = 1;
            this.totalPage = 0;
            searchData.clear();
        }
        // No adapter means type was empty, and no request is made.
        if (adapter != null) {
            SearchCallback callback = new SearchCallback(this, pageIndex);
            switch (type) {
                // Unknown types fall through to the combined request. Only this request receives
                // the GetDataCallBack.
                case SearchResultAllFragment.ALL_TYPE:
                default:
                    SearchHandler.getInstance().getAllData(keyword, callback, getDataCallBack);
                    break;
                case SearchResultAllFragment.PGC_TYPE:
                    SearchHandler.getInstance().getInforData(keyword, pageIndex, callback);
                    break;
                case SearchResultAllFragment.UGC_TYPE:
                    SearchHandler.getInstance().getUGCData(keyword, pageIndex, callback);
                    break;
                case SearchResultAllFragment.TOPIC_TYPE:
                    SearchHandler.getInstance().getTopicData(keyword, pageIndex, callback);
                    break;
                case SearchResultAllFragment.USER_TYPE:
                    SearchHandler.getInstance().getUserData(keyword, pageIndex, callback);
                    break;
            }
        }
    }

    public interface GetDataCallBack {
        void getDataFinish();
    }

    protected void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.sportsgames.intent.intent_broadcast_refresh_user");
        // Registered on the application context with a required permission. Only senders holding
        // that permission reach RefreshUserReceiver.
        getActivity().getApplicationContext().registerReceiver(mReceiver, intentFilter,
                "com.tencent.sportsgames.permission.BROADCAST", null);
    }

    protected void unRegisterBroadcast() {
        if (mReceiver != null && getActivity() != null && getActivity().getApplicationContext() != null) {
            getActivity().getApplicationContext().unregisterReceiver(mReceiver);
        }
        mReceiver = null;
    }
}
